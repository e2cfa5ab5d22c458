package com.norbetro.print.ui.common;

/**
 * Picks one photo of a failed print for a refund request; returns its path like
 * SelectPhotoActivity (ReFundOrderSubmitActivity adds one photo per pick).
 */
public class SelectPhotoForRefundActivity extends SelectPhotoActivity {
}

/*
 * Single-method callback interface that is handed the BottomSheetLayout raising the event.
 */
package com.norbetro.print.view.bottomsheet;

public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}

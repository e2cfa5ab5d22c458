/*
 * Fixes a LinearLayoutManager to horizontal, non-reversed layout and lets one constructor flag
 * block horizontal scrolling.
 */
package com.norbetro.print.view.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Horizontal LinearLayoutManager for the search tag row; the flag turns its scrolling on or off.
 */
public class SearchDocumentLinerLayoutManager extends LinearLayoutManager {
    private final boolean isScrollEnabled;

    public SearchDocumentLinerLayoutManager(Context context, boolean isScrollEnabled) {
        super(context, HORIZONTAL, false);
        this.isScrollEnabled = isScrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        // When the flag is false, horizontal scrolling is always refused. When it is true, the
        // answer still comes from the base class.
        return isScrollEnabled && super.canScrollHorizontally();
    }
}

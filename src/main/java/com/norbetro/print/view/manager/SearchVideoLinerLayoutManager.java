/*
 * Adds nothing to its parent: it passes the context and the scroll flag straight through, so it
 * lays out and scrolls exactly as the document tag row does.
 */
package com.norbetro.print.view.manager;

import android.content.Context;

/**
 * The same tag-row layout manager, used by the video and activity search screens.
 */
public class SearchVideoLinerLayoutManager extends SearchDocumentLinerLayoutManager {

    public SearchVideoLinerLayoutManager(Context context, boolean isScrollEnabled) {
        super(context, isScrollEnabled);
    }
}

/*
 * Gives a RecyclerView a GridLayoutManager in every constructor, so a grid view from code or from
 * XML lays its items out in three columns from the start. setSpanCount can later swap in a grid
 * with a different column count.
 */
package com.norbetro.print.view.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView preset with a GridLayoutManager; three columns until setSpanCount says otherwise.
 */
public class YDGridRecycleView extends RecyclerView {
    /**
     * Columns used by every constructor until setSpanCount is called again.
     */
    private static final int DEFAULT_SPAN_COUNT = 3;

    public YDGridRecycleView(Context context) {
        super(context);
        setSpanCount(context, DEFAULT_SPAN_COUNT);
    }

    public YDGridRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSpanCount(context, DEFAULT_SPAN_COUNT);
    }

    public YDGridRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSpanCount(context, DEFAULT_SPAN_COUNT);
    }

    /**
     * Each call installs a new GridLayoutManager, replacing the current manager and any settings
     * made on it.
     */
    public void setSpanCount(Context context, int spanCount) {
        setLayoutManager(new GridLayoutManager(context, spanCount));
    }
}

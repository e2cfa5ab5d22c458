/*
 * Gives a RecyclerView a top-to-bottom vertical LinearLayoutManager in every constructor.
 * addDivider can optionally add DividerItemDecoration lines between items, in either orientation,
 * using the theme's divider drawable.
 */
package com.norbetro.print.view.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView preset with a vertical LinearLayoutManager.
 */
public class YDVerticalRecycleView extends RecyclerView {

    public YDVerticalRecycleView(Context context) {
        super(context);
        init(context);
    }

    public YDVerticalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YDVerticalRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The reverse-layout flag is false, so item 0 is at the top.
     */
    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Adds the theme's list divider between rows (isVertical) or between columns.
     */
    public void addDivider(Context context, boolean isVertical) {
        addItemDecoration(new DividerItemDecoration(context,
                isVertical ? DividerItemDecoration.VERTICAL : DividerItemDecoration.HORIZONTAL));
    }
}

/*
 * Adds one query to the horizontal RecyclerView: the adapter position of the leftmost item on
 * screen. It uses the LinearLayoutManager that the parent class installs, so a caller can tell
 * which card the list is currently showing.
 */
package com.norbetro.print.view.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Horizontal RecyclerView of full-width cards (paged by a snap helper) that reports which card is
 * shown.
 */
public class YDScrollRecyclerView extends YDHorizontalRecycleView {

    public YDScrollRecyclerView(Context context) {
        super(context);
    }

    public YDScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YDScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adapter position of the first (partly) visible item, or NO_POSITION when there is none.
     */
    public int getFirstVisiblePosition() {
        // The cast relies on the LinearLayoutManager installed by the parent constructors; setting
        // a manager of another type makes this call throw ClassCastException.
        return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
    }
}

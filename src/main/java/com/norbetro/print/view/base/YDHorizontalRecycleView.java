/*
 * Gives a RecyclerView a left-to-right horizontal LinearLayoutManager in every constructor. Views
 * built from code and from XML therefore scroll sideways without further setup, and subclasses
 * inherit this manager.
 */
package com.norbetro.print.view.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView preset with a horizontal LinearLayoutManager.
 */
public class YDHorizontalRecycleView extends RecyclerView {

    public YDHorizontalRecycleView(Context context) {
        super(context);
        init(context);
    }

    public YDHorizontalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YDHorizontalRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The reverse-layout flag is false, so item 0 sits at the left edge and later items follow to
     * its right.
     */
    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}

/*
 * Spaces carousel items one item width plus itemSpace apart and leaves every item at its normal
 * size and appearance.
 */
package com.norbetro.print.view.manager;

import android.content.Context;
import android.view.View;

/**
 * Carousel of full-size items with itemSpace px between them; the current item sits in the centre.
 */
public class ScrollCenterLayoutManager extends CustomLayoutManager {

    public ScrollCenterLayoutManager(Context context, int itemSpace) {
        super(itemSpace);
    }

    @Override
    protected float calInterval() {
        // A 200 px item with 20 px of space gives centres 220 px apart, so the gap between edges
        // is exactly itemSpace.
        return mItemWidth + mItemSpace;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        // Every item keeps its full size wherever it is.
    }
}

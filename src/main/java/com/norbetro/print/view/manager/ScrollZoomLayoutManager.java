/*
 * Scales each item by its distance from the centre while the base CustomLayoutManager lays the
 * items out: calInterval sets the spacing between neighbours, and setItemViewProperty shrinks each
 * view linearly until it is one interval away.
 */
package com.norbetro.print.view.manager;

import android.content.Context;
import android.view.View;

/**
 * Carousel whose centre item is full size while its neighbours shrink to MIN_SCALE the further
 * they are from the centre.
 */
public class ScrollZoomLayoutManager extends CustomLayoutManager {
    private static final float MIN_SCALE = 0.8f;

    public ScrollZoomLayoutManager(Context context, int itemSpace) {
        super(itemSpace);
    }

    /**
     * Half a full item plus half a shrunken one, plus the gap: with mItemWidth 100 and itemSpace
     * 20, 100 × 1.8 / 2 + 20 = 110 px.
     */
    @Override
    protected float calInterval() {
        // A full-size centre item and a shrunken neighbour are itemSpace px apart.
        return mItemWidth * (1 + MIN_SCALE) / 2f + mItemSpace;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        // The fraction is capped at 1, so items more than one interval away stay at MIN_SCALE. At
        // half an interval, fraction 0.5 gives a scale of 1 − 0.2 × 0.5 = 0.9.
        float fraction = Math.min(1f, Math.abs(targetOffset) / mInterval);
        float scale = 1f - (1f - MIN_SCALE) * fraction;
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }
}

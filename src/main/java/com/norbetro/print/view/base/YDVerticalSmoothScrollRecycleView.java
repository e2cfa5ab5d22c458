/*
 * Installs a vertical LinearLayoutManager whose smoothScrollToPosition runs its own
 * LinearSmoothScroller at a fixed speed in milliseconds per inch.
 * RecyclerView.smoothScrollToPosition calls the manager, which starts the scroller. Where the
 * target row stops comes from LinearSmoothScroller's default snapping.
 */
package com.norbetro.print.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical RecyclerView whose smoothScrollToPosition glides at a slower, even speed and stops
 * with the target row at the bottom edge when scrolling down (as for the latest chat message).
 */
public class YDVerticalSmoothScrollRecycleView extends RecyclerView {
    /** Milliseconds to scroll one inch. */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public YDVerticalSmoothScrollRecycleView(Context context) {
        super(context);
        init(context);
    }

    public YDVerticalSmoothScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YDVerticalSmoothScrollRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Installed in every constructor, so views from XML and from code both scroll at this speed.
     */
    private void init(Context context) {
        setLayoutManager(new SmoothScrollLayoutManager(context));
    }

    /**
     * Static nested class, so it holds no reference to the enclosing view; it receives the
     * RecyclerView as an argument instead.
     */
    private static class SmoothScrollLayoutManager extends LinearLayoutManager {

        SmoothScrollLayoutManager(Context context) {
            super(context, VERTICAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Converts milliseconds per inch to milliseconds per pixel: at 480 dpi this is
                    // 100/480 ≈ 0.21 ms per px, so a 1000 px scroll takes about 208 ms.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}

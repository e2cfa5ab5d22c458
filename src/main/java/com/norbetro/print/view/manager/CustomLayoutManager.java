/*
 * Lays out a one-row carousel from a single number, mOffset, which is the scroll distance from
 * item 0 being centred. onLayoutChildren measures item 0, asks the subclass for the interval
 * between centres through calInterval, and clamps the offset. Every layout and every scroll then
 * detaches all views and re-adds only the items near the visible width, calling
 * setItemViewProperty on each. scrollToPosition stores its target in mPendingPosition, because the
 * interval may not be known before the next layout.
 */
package com.norbetro.print.view.manager;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal carousel: items of equal size in one row, the item at the current scroll offset
 * centred in the RecyclerView. Subclasses choose the distance between item centres and how an
 * item looks at a given distance from the centre (scale, alpha, ...).
 */
public abstract class CustomLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /** Gap between neighbouring items, in px. */
    protected final int mItemSpace;
    /**
     * Decorated size of item 0, used for every item.
     */
    protected int mItemWidth;
    protected int mItemHeight;
    /** Distance between the centres of neighbouring items, in px. */
    protected float mInterval;
    /** Scroll offset: 0 centres item 0, mInterval centres item 1, and so on. */
    protected float mOffset;
    /** Position requested by scrollToPosition, applied at the next layout. */
    private int mPendingPosition = RecyclerView.NO_POSITION;

    protected CustomLayoutManager(int itemSpace) {
        mItemSpace = itemSpace;
    }

    /**
     * Distance between the centres of two neighbouring items, once the item size is known.
     */
    protected abstract float calInterval();

    /**
     * Applies the look of an item whose centre is targetOffset px right (negative: left) of the
     * RecyclerView's centre.
     */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter clears all views and resets the scroll, so a later refill starts at
        // item 0.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        // All items share the size of the first one.
        View first = recycler.getViewForPosition(0);
        // Item 0 is measured only to learn the shared size and is then returned to the pool;
        // layoutItems fetches views afresh.
        measureChildWithMargins(first, 0, 0);
        mItemWidth = getDecoratedMeasuredWidth(first);
        mItemHeight = getDecoratedMeasuredHeight(first);
        recycler.recycleView(first);
        mInterval = calInterval();
        // The pending position is applied here because mInterval is only now current: position 3
        // with a 250 px interval gives an offset of 750.
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mOffset = mPendingPosition * mInterval;
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        // Clamping keeps the offset valid after the item count shrinks: with 4 items at 250 px,
        // any offset above 750 becomes 750.
        mOffset = Math.max(0, Math.min(mOffset, getMaxOffset()));

        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || dx == 0) {
            return 0;
        }
        // Clamped at both ends: from 700 with a maximum of 750, dx = 100 moves only 50, and the
        // smaller returned value tells RecyclerView that the edge was reached.
        float newOffset = Math.max(0, Math.min(mOffset + dx, getMaxOffset()));
        int consumed = Math.round(newOffset - mOffset);
        mOffset = newOffset;
        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler);
        return consumed;
    }

    /**
     * Adds the items whose centres lie within reach of the visible width and recycles the rest.
     */
    private void layoutItems(RecyclerView.Recycler recycler) {
        float centerX = getPaddingLeft() + getHorizontalSpace() / 2f;
        int top = getPaddingTop() + (getVerticalSpace() - mItemHeight) / 2;
        // Half the width plus one interval keeps items that are only partly visible at either
        // edge: with a 1000 px width and a 250 px interval the reach is 750.
        float reach = getHorizontalSpace() / 2f + mInterval;
        // Every position is checked on each pass; at offset 500 with the numbers above, items 0 to
        // 5 fall within reach (offsets -500 to 750).
        for (int i = 0; i < getItemCount(); i++) {
            float targetOffset = i * mInterval - mOffset;
            if (Math.abs(targetOffset) > reach) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // The item's centre lies targetOffset px from the middle: with the centre at 500, an
            // offset of 250 and a 200 px item, left is 650.
            int left = Math.round(centerX + targetOffset - mItemWidth / 2f);
            layoutDecorated(view, left, top, left + mItemWidth, top + mItemHeight);
            setItemViewProperty(view, targetOffset);
        }
        // The scrap list is copied because recycling each view changes the recycler's own list
        // during the loop.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Positions outside the adapter are ignored.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // The offset is set at once and recomputed at the next layout, where the interval is
        // known.
        mOffset = position * mInterval;
        mPendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Scrolls by the distance from the current offset to the target's: position 3 at a 250 px
        // interval, from offset 300, scrolls 450 px right.
        recyclerView.smoothScrollBy(Math.round(position * mInterval - mOffset), 0);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        // Points right when the target's offset is beyond the current one and left otherwise; null
        // while nothing is laid out.
        return new PointF(targetPosition * mInterval > mOffset ? 1 : -1, 0);
    }

    /**
     * Position of the item nearest the centre.
     */
    public int getCurrentPosition() {
        if (mInterval == 0 || getItemCount() == 0) {
            return 0;
        }
        // Rounds to the nearest item: offset 380 at a 250 px interval gives 1.52, so position 2.
        int position = Math.round(mOffset / mInterval);
        return Math.max(0, Math.min(position, getItemCount() - 1));
    }

    /**
     * Pixels to scroll horizontally so that the item nearest the centre is exactly centred.
     */
    public int getOffsetCenterView() {
        // Continuing that example, 2 × 250 − 380 = 120 px to the right.
        return Math.round(getCurrentPosition() * mInterval - mOffset);
    }

    private float getMaxOffset() {
        // Five items 250 px apart give 1000; a single item gives 0, so it cannot scroll.
        return (getItemCount() - 1) * mInterval;
    }

    protected int getHorizontalSpace() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    protected int getVerticalSpace() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}

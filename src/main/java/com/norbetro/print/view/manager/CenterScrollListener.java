/*
 * Snaps a RecyclerView that uses CustomLayoutManager by scrolling it horizontally, once scrolling
 * stops, by the offset the manager reports. It passes the manager's current position to a listener
 * when scrolling settles and when it stops. The mAutoSet flag makes sure each stretch of motion is
 * handled once.
 */
package com.norbetro.print.view.manager;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    /**
     * True means the next idle state is ignored. Each drag or settle clears it, so only the first
     * idle after motion snaps. An idle with no motion since the last one is skipped.
     */
    private boolean mAutoSet = false;

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers turn the snapping off until a drag or settle is seen with a
        // CustomLayoutManager in place.
        if (!(layoutManager instanceof CustomLayoutManager)) {
            mAutoSet = true;
            return;
        }
        if (!mAutoSet) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int scrollNeeded = ((CustomLayoutManager) layoutManager).getOffsetCenterView();
                // The offset is applied on the x axis only. The position below is read right after
                // the smooth scroll starts, before it finishes.
                recyclerView.smoothScrollBy(scrollNeeded, 0);
                int targetPosition = ((CustomLayoutManager)recyclerView.getLayoutManager()).getCurrentPosition();
                listener.onScrollStopped(targetPosition);
            }
            if(newState == RecyclerView.SCROLL_STATE_SETTLING){
                int targetPosition = ((CustomLayoutManager) recyclerView.getLayoutManager()).getCurrentPosition();
                listener.onScrolling(targetPosition);
            }
            mAutoSet = true;
        }
        // This runs after the block above, so a settle clears the flag even though that block has
        // just set it.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            mAutoSet = false;
        }
    }

    public interface OnScrollStoppedListener{
        void onScrollStopped(int position);
        void onScrolling(int position);
    }

    private OnScrollStoppedListener listener;

    /**
     * This must be set before scrolling begins, because the handler calls it without a null check.
     */
    public void setOnScrollStoppedListener(OnScrollStoppedListener onScrollStoppedListener){
        this.listener = onScrollStoppedListener;
    }

}

/*
 * Extends RecyclerView so that it swaps places with an optional empty-state view. setAdapter moves
 * a data observer from the old adapter to the new one. Each observed data change, adapter swap or
 * setEmptyLayout call runs checkData, which shows the empty view and hides the list when the
 * adapter has zero items, and does the reverse otherwise.
 */
package com.norbetro.print.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class YDRecyclerView extends RecyclerView {

    private View mEmptyView;

    public YDRecyclerView(Context context) {
        super(context);
    }

    public YDRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YDRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkData();
    }

    private void checkData() {
        // Does nothing until both an empty view and an adapter exist, so setAdapter and
        // setEmptyLayout may be called in either order.
        if (mEmptyView != null && getAdapter() != null) {
            boolean isEmpty = getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(isEmpty ? VISIBLE : GONE);
            setVisibility(isEmpty ? GONE : VISIBLE);
        }
    }

    public void setEmptyLayout(int id, Context context) {
        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        // Inflating with the parent and attachToRoot false gives the root layout params from the
        // parent without adding it. It is added below at this view's current index, which places
        // it just before the list. With no parent, the view is created but never attached.
        mEmptyView = LayoutInflater.from(context).inflate(id, parent, false);
        if (parent != null) {
            parent.addView(mEmptyView, parent.indexOfChild(this));
        }
        checkData();
    }

    /**
     * Only count-changing events are overridden; onItemRangeChanged and moves keep the item count,
     * so they need no visibility check.
     */
    private AdapterDataObserver observer = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            checkData();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkData();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkData();
        }
    };
}

/*
 * Wraps a caller-owned list for a ListView, inflating or reusing each row through ViewHolder.
 * Subclasses implement only convert, which fills the holder for one item.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norbetro.print.holder.ViewHolder;

import java.util.List;

/**
 * A ListView adapter over a list the caller keeps and changes in place (then calls
 * notifyDataSetChanged); each row is the layout given, filled by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Fixed at construction, so every row of one adapter uses the same layout.
     */
    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // No null check; the list is only read for positions below getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is tied to convertView when one is given, so rows are reused.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Called for every row shown, also for reused ones, so it must set every view, not only the
     * ones that differ.
     */
    public abstract void convert(ViewHolder holder, T item);
}

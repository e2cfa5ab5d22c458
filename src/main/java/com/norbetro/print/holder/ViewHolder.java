/*
 * ViewHolder.get either inflates a new row and attaches a holder to it as the tag, or pulls the
 * holder back out of a recycled row. It then records the position. Child views are found once per
 * id and cached, so binding a reused row skips repeated findViewById calls.
 */
package com.norbetro.print.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holder of one ListView row for CommonAdapter; kept as the row view's tag and reused with it.
 */
public class ViewHolder {
    /**
     * Cache of child views by id, one per row, living as long as the row view.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when ListView hands the row back as
        // convertView.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // For a recycled row layoutId is ignored, so all rows of one adapter are expected to share
        // one layout.
        ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
        // The position is refreshed on every bind, because a recycled row now shows a different
        // item.
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // A missing id stores null, so it is looked up again on the next call.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type throws ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public void setText(int viewId, String text) {
        // The view with this id must be a TextView.
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setVisibility(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }
}

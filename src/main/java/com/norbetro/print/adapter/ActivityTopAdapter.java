/*
 * Shows search keywords as gray rounded tags, in the reverse of the order the caller supplies
 * them.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.activity.ActivitySearchActivity;
import com.norbetro.print.view.base.YDHorizontalRecycleView;

import java.util.Collections;
import java.util.List;

public class ActivityTopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String selectedKeyword;
    private List<String> mData;
    private Context mContext;
    private YDHorizontalRecycleView recycleView;

    public ActivityTopAdapter(List<String> data, YDHorizontalRecycleView recycleView, ActivitySearchActivity activity) {
        super(R.layout.item_search_video_history, data);
        this.mContext = activity;
        this.recycleView = recycleView;
        // Reverses the caller's list in place, so the caller's own list is reordered as well; for
        // example, [a, b, c] becomes [c, b, a] and the newest-added keyword shows first.
        Collections.reverse(data);
        this.mData = data;
    }

    /**
     * Stores the keyword and forces a rebind of every row.
     */
    public void selectedBean(String string) {
        selectedKeyword = string;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, String string) {
        TextView textView = holder.getView(R.id.tv_tag_name);
        // Background and text colour are set again on every bind because row views are recycled.
        // Every tag gets the same gray style.
        textView.setBackgroundResource(R.drawable.bg_round_text_view_gray);
        textView.setText(string);
        textView.setTextColor(mContext.getResources().getColor(R.color.middle_black));
    }
}

/*
 * Shows search-history keywords as horizontal tags, each a gray rounded label with middle-black
 * text, in reverse of the order they were passed in.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.vidoe.VideoSearchActivity;
import com.norbetro.print.view.base.YDHorizontalRecycleView;

import java.util.Collections;
import java.util.List;

/**
 * 搜索历史数据
 */
public class VideoSearchTopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String selectedKeyword;

    private Context mContext;

    private YDHorizontalRecycleView recycleView;
    private List<String> mData;

    public VideoSearchTopAdapter(List<String> models, YDHorizontalRecycleView recycleView, VideoSearchActivity mContext) {
        super(R.layout.item_search_video_history, models);
        this.mContext = mContext;
        this.recycleView = recycleView;
        // Reverses the caller's list in place. Since the same list was handed to super, rows
        // appear last entry first: [a, b, c] displays as c, b, a, and the caller sees the reversed
        // order too.
        Collections.reverse(models);
        this.mData = models;
    }

    public void selectedBean(String keyword) {
        this.selectedKeyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvSearchHistory = helper.getView(R.id.tv_tag_name);
        // Background and color are set on every bind, so a recycled holder never keeps another
        // row's style.
        tvSearchHistory.setBackgroundResource(R.drawable.bg_round_text_view_gray);
        tvSearchHistory.setText(item);
        tvSearchHistory.setTextColor(mContext.getResources().getColor(R.color.middle_black));
    }
}

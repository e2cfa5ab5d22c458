/*
 * Lists region names and reports a tapped region to an optional listener supplied by the caller.
 */
package com.norbetro.print.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.RegionResp;

import java.util.ArrayList;

public class RegionListAdapter extends BaseQuickAdapter<RegionResp.DataBean.RowsBean, BaseViewHolder> {

    private OnItemClickListener listener;
    public RegionListAdapter() {
        super(R.layout.item_region_info, new ArrayList<RegionResp.DataBean.RowsBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final RegionResp.DataBean.RowsBean item) {
        helper.setText(R.id.tv_region_name, item.getName());

        // Only the name text view is clickable, not the whole row. The item is final so the
        // anonymous listener captures the row's own region.
        helper.getView(R.id.tv_region_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    public interface OnItemClickListener{
        void onItemClick(RegionResp.DataBean.RowsBean item);
    }

    /**
     * Can be set or replaced at any time, because each tap reads the current listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}

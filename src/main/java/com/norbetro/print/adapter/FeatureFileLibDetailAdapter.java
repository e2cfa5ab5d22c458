/*
 * Binds the documents of a feature library detail to rows, showing only each file name. Rows start
 * from an empty list, and cleanStatus starts false, which leaves each item's checked state as it
 * is.
 */
package com.norbetro.print.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.FeatureDetailResp;

import java.util.ArrayList;

/**
 * Description:文件库详情适配器
 */

public class FeatureFileLibDetailAdapter extends BaseQuickAdapter<FeatureDetailResp.DataBean.DocumentsBean, BaseViewHolder> {
    public Context mContext;
    private boolean cleanStatus = false;

    public FeatureFileLibDetailAdapter(Context context) {
        super(R.layout.item_feature_file_lib_detail, new ArrayList<FeatureDetailResp.DataBean.DocumentsBean>());
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeatureDetailResp.DataBean.DocumentsBean item) {
        // A null file name shows as an empty string so the row never keeps text from a recycled
        // view.
        helper.setText(R.id.tv_file_name,
                item.getFileName() == null ? "" : item.getFileName());
        // When set, each bound item is unchecked in the data, not just on screen.
        if (cleanStatus) {
            item.setChecked(false);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}

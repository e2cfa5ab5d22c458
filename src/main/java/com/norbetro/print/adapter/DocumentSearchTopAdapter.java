/*
 * Shows search history strings as gray tag chips in a horizontal list. Both constructors reverse
 * the given list in place before keeping it, so entries show in the opposite order to the list the
 * caller passed in, and the caller's own list is reversed as well.
 */
package com.norbetro.print.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.doclib.DocumentSearchActivity;
import com.norbetro.print.ui.doclib.MyDocumentSearchActivity;
import com.norbetro.print.view.base.YDHorizontalRecycleView;

import java.util.Collections;
import java.util.List;

/**
 * 文档搜索历史
 */

public class DocumentSearchTopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private YDHorizontalRecycleView recycleView;
    private List<String> mData;
    private Context mContext;
    private String selectedFileName;

    /**
     * Reversing after super() changes the same list object that was handed to the base adapter.
     */
    public DocumentSearchTopAdapter(List<String> data, YDHorizontalRecycleView recycleView, DocumentSearchActivity context) {
        super(R.layout.item_search_document_history, data);
        this.mContext = context;
        this.recycleView = recycleView;
        // The reversal changes the caller's list object, so a caller that keeps this list sees the
        // new order too.
        Collections.reverse(data); // 反转
        this.mData = data;
    }

    public DocumentSearchTopAdapter(List<String> mData, YDHorizontalRecycleView recycleView, MyDocumentSearchActivity context) {
        super(R.layout.item_search_document_history, mData);
        this.mContext = context;
        this.recycleView = recycleView;
        Collections.reverse(mData); // 反转
        this.mData = mData;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectedBean(String selectedFileName) {
        this.selectedFileName = selectedFileName;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView view = helper.getView(R.id.tv_tag_name);
        // Every chip gets the same background and text colour on each bind, so recycled views keep
        // one look.
        view.setBackgroundResource(R.drawable.bg_round_text_view_gray);
        view.setText(item);
        view.setTextColor(mContext.getResources().getColor(R.color.middle_black));
    }

}

/*
 * Binds second-level tags into rows built from one layout. The tag whose id equals selectedTagId
 * gets a selected background and white text, and all others get a gray rounded background and dark
 * text. selectedBean stores a new id and redraws every row, so selection follows the tag id rather
 * than the row position.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.file.DocumentTagBean;
import com.norbetro.print.ui.doclib.TagDocumentActivity;
import com.norbetro.print.view.base.YDHorizontalRecycleView;

import java.util.List;

/**
 * 标签二级页签
 */

public class TagDocumentTopAdapter extends BaseQuickAdapter<DocumentTagBean.DataBean.SubTagsBeanX.SubTagsBean, BaseViewHolder> {
    private Context mContext;
    private List<DocumentTagBean.DataBean.SubTagsBeanX.SubTagsBean> mData;
    /**
     * This starts at 0, so until selectedBean is called, only a tag whose id is 0 shows as
     * selected.
     */
    private int selectedTagId;
    private YDHorizontalRecycleView recycleView;

    public TagDocumentTopAdapter(List<DocumentTagBean.DataBean.SubTagsBeanX.SubTagsBean> data,
                                 YDHorizontalRecycleView recycleView, TagDocumentActivity context) {
        super(R.layout.item_tag_document_top_tag, data);
        mContext = context;
        this.recycleView = recycleView;
        mData = data;
    }

    public void selectedBean(int tagId){
        selectedTagId = tagId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, DocumentTagBean.DataBean.SubTagsBeanX.SubTagsBean item) {
        final TextView textView = helper.getView(R.id.tv_tag_name);
        // Both branches set the text, background and color, because a recycled row may still carry
        // the other state.
        if(item.getTagId() == selectedTagId){
            helper.convertView.setBackgroundResource(R.drawable.top_tag_selected);
            textView.setText(item.getTagName());
            textView.setTextColor(Color.WHITE);
        } else{
            helper.convertView.setBackgroundResource(R.drawable.bg_round_text_view_gray);
            textView.setText(item.getTagName());
            textView.setTextColor(mContext.getResources().getColor(R.color.middle_black));
        }
    }
}

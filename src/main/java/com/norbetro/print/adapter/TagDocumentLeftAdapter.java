/*
 * Backs a vertical list of first-level document tags. The selected tag gets a highlighted
 * background and blue bold text, and the others get the default style. The selection lives in
 * mSelectedPosition. updateSelected and update change it or the data and then call
 * notifyDataSetChanged, which rebinds the rows. Binding the selected row also drives the hosting
 * TagDocumentActivity: it resets the page number to 1, sets up labels for the tag and reloads by
 * the tag's id. This happens on every redraw of that row, not only when the user picks it.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.file.DocumentTagBean;
import com.norbetro.print.ui.doclib.TagDocumentActivity;

import java.util.List;

/**
 * 文库左侧一级标签
 */
public class TagDocumentLeftAdapter extends BaseAdapter {

    private Context mContext;
    private List<DocumentTagBean.DataBean.SubTagsBeanX> mData;
    private LayoutInflater mInflater;
    // 当前选择索引
    private int mSelectedPosition = 0;

    /**
     * The context must be a TagDocumentActivity, because getView casts it to one when it binds the
     * selected row. mData must not be null, because getCount calls size on it.
     */
    public TagDocumentLeftAdapter(Context mContext,List<DocumentTagBean.DataBean.SubTagsBeanX> mData){
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflated views keep their ViewHolder in the tag, so recycled views skip the findViewById
        // lookup.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_tag_document_left_tag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder  = (ViewHolder) convertView.getTag();
        }

        DocumentTagBean.DataBean.SubTagsBeanX subTagsBean = mData.get(position);
        holder.tagName.setText(subTagsBean.getTagName());
        if (mSelectedPosition == position) {
            convertView.setBackgroundResource(R.drawable.left_item_selected);
            holder.tagName.setTextColor(mContext.getResources().getColor(R.color.blue_btn_new));

            holder.tagName.getPaint().setFakeBoldText(true);
            TagDocumentActivity activity = (TagDocumentActivity) mContext;
            activity.mPageNum = 1;
            activity.initLabel(subTagsBean);
            activity.refreshFromDropDown(subTagsBean.getTagId(), 0, null, null);
        } else {
            // Non-selected rows reset every style explicitly, because a recycled view may last
            // have shown the selected background, color and bold text.
            convertView.setBackgroundResource(R.drawable.left_item_default);
            holder.tagName.setTextColor(mContext.getResources().getColor(R.color.middle_black));

            holder.tagName.getPaint().setFakeBoldText(false);
        }

        return convertView;
    }

    public void updateSelected(int index) {
        mSelectedPosition = index;
        notifyDataSetChanged();
    }

    public void update(int index, DocumentTagBean.DataBean.SubTagsBeanX data) {
        mData.set(index, data);
        notifyDataSetChanged();
    }

    class ViewHolder{
        TextView tagName;
        public ViewHolder(View convertView) {
            this.tagName = convertView.findViewById(R.id.tv_tag_name);
        }
    }
}

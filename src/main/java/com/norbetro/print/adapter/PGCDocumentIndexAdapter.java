/*
 * Shows document lists grouped by tag in a sectioned RecyclerView, where each DataBean is one
 * section made of a header row and one item row per document. Header binding shows the user's
 * library school for tag id 0 and opens either the school or the tag document screen from the
 * all-documents link. Item binding fills in the name, author, price and buyer count and forwards
 * clicks to the owning PGCDocumentFragment. setNewDatas replaces the data wholesale.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.file.PGCDocumentOtherBean;
import com.norbetro.print.ui.doclib.SchoolDocumentActivity;
import com.norbetro.print.ui.doclib.TagDocumentActivity;
import com.norbetro.print.ui.home.PGCDocumentFragment;

import java.util.List;

public class PGCDocumentIndexAdapter extends SectionedRecyclerViewAdapter<PGCDocumentIndexAdapter.HeaderHolder, PGCDocumentIndexAdapter.ItemHolder, PGCDocumentIndexAdapter.FooterHolder> implements View.OnClickListener
{
    /**
     * Holds the caller's list by reference. The base class derives row positions from
     * getSectionCount and getItemCountForSection, so the list must not change without a notify
     * call.
     */
    private List<PGCDocumentOtherBean.DataBean>   mDatas;
    private Context mContext;
    private PGCDocumentFragment pgcDocumentFragment;

    public PGCDocumentIndexAdapter(Context context, List<PGCDocumentOtherBean.DataBean> datas, PGCDocumentFragment fragment){
        this.mContext = context;
        this.mDatas = datas;
        this.pgcDocumentFragment = fragment;
    }

    // 刷新数据
    public void setNewDatas(List<PGCDocumentOtherBean.DataBean> datas){
        // notifyDataSetChanged makes the base class recompute its section and item positions for
        // the new list.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    //section多少个
    @Override
    protected int getSectionCount()
    {
        // The list must be non-null. It may be empty, which gives no rows.
        return mDatas.size();
    }

    //每一个section下多少个item
    @Override
    protected int getItemCountForSection(int section)
    {
        // Each section's document list must be non-null; an empty list leaves the section with
        // only its header.
        return mDatas.get(section).getDocuments().size();
    }

    //是否要footer
    @Override
    protected boolean hasFooterInSection(int section)
    {
        // With false for every section, no section asks for a footer, so each section is its
        // header followed by its items.
        return false;
    }

    //如果有header 则返回header 的viewholder
    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewTyp)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_document_header, parent, false);
        return new HeaderHolder(view);
    }

    //如果有footer 则返回footer 的viewholder
    @Override
    protected FooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_document_footer, parent, false);
        return new FooterHolder(view);
    }

    //Item ViewHolder
    @Override
    protected ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_document_index, parent, false);
        return new ItemHolder(view);
    }

    //如果有header 绑定header数据
    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section)
    {
        holder.bind(mDatas.get(section));
    }

    //footer 不绑定数据
    @Override
    protected void onBindSectionFooterViewHolder(FooterHolder holder, int section)
    {
    }

    //绑定item数据
    @Override
    protected void onBindItemViewHolder(ItemHolder holder, int section, int position)
    {
        // position is the index within this section's documents, not the global adapter position.
        holder.bind(mDatas.get(section).getDocuments().get(position));
    }


    //Item ViewHolder
    class ItemHolder extends RecyclerView.ViewHolder
    {
        public View rootView;
        public TextView tvFileName;
        public TextView tvAuthorName;
        public TextView tvMoney;
        public TextView tvDownLoadCount;

        public ItemHolder(View view) {
            super(view);
            rootView = view;

            tvFileName = view.findViewById(R.id.tv_file_name);
            tvAuthorName = view.findViewById(R.id.tv_author_name);
            tvMoney= view.findViewById(R.id.tv_money);
            tvDownLoadCount= view.findViewById(R.id.tv_download_count);
        }
        public void bind(final PGCDocumentOtherBean.DataBean.DocumentsBean dataBean) {

            // Null names become empty strings, so a recycled row does not keep the previous
            // document's text.
            tvFileName.setText(dataBean.getFileName() == null ? "" : dataBean.getFileName());
            tvAuthorName.setText(dataBean.getVestName() != null ? dataBean.getVestName() : "");
            // The price is a double appended as is, e.g. 0.0 shows ￥0.0 and 12.5 shows ￥12.5.
            if(dataBean.getFilePrice() == 0.00){
                tvMoney.setText("￥" + dataBean.getFilePrice());
            }else{
                tvMoney.setText("￥" + dataBean.getFilePrice());
            }
            // e.g. a bought quantity of 3 reads 3位同学已GET此文档.
            tvDownLoadCount.setText(dataBean.getBoughtQuantity() + "位同学已GET此文档");

            // A fresh listener is set on each bind, so the captured dataBean matches the row's
            // current document after recycling.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pgcDocumentFragment.startDeitalActivity(dataBean);
                }
            });
        }
    }

    @Override
    public void onClick(View v)
    {

    }

    //Header viewholder
    class HeaderHolder extends RecyclerView.ViewHolder
    {
        public TextView tvTagName;
        public ImageView ivSchoolImage;
        public TextView tvSchoolName;
        public TextView tvAllDoc;

        public HeaderHolder(View view)
        {
            super(view);
            tvTagName = view.findViewById(R.id.tv_tag_name);
            ivSchoolImage = view.findViewById(R.id.iv_school);
            tvSchoolName = view.findViewById(R.id.tv_school_name);
            tvAllDoc = view.findViewById(R.id.tv_all_doc);

        }

        public void bind(final PGCDocumentOtherBean.DataBean dataBean)
        {
            tvTagName.setText(dataBean.getTagName());
            // Tag id 0 marks the section for the user's school. The school name falls back to
            // 未设置学校 when it is null or empty. For other tags both views are hidden again, so
            // recycled headers do not keep them.
            if(dataBean.getTagId() == 0){  // 标签ID为0时显示学校
                ivSchoolImage.setVisibility(View.VISIBLE);
                String schoolName = YDApplication.getCurrentUser().getLibrarySchoolName();
                tvSchoolName.setText(schoolName == null || "".equals(schoolName) ? "未设置学校" : schoolName);
                tvSchoolName.setVisibility(View.VISIBLE);
            }else{
                tvSchoolName.setVisibility(View.GONE);
                ivSchoolImage.setVisibility(View.GONE);
            }
            // The click reads the tag id from the bound dataBean. Tag 0 opens
            // SchoolDocumentActivity with no extras; any other tag opens TagDocumentActivity with
            // tagId and tagName extras. Both start through the fragment, so it must still be
            // attached.
            tvAllDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dataBean.getTagId() == 0){
                        Intent intent = new Intent();
                        intent.setClass(mContext, SchoolDocumentActivity.class);
                        pgcDocumentFragment.startActivity(intent);
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("tagId", dataBean.getTagId());
                        intent.putExtra("tagName", dataBean.getTagName());
                        intent.setClass(mContext, TagDocumentActivity.class);
                        pgcDocumentFragment.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Inflated from item_document_footer if the base class asks for a footer; its bind does
     * nothing.
     */
    class FooterHolder extends RecyclerView.ViewHolder
    {
        public TextView title;

        public FooterHolder(View view)
        {
            super(view);
            title = view.findViewById(R.id.tv_tag_name);
        }

        public void bind(PGCDocumentOtherBean.DataBean dataBean)
        {
        }
    }

}

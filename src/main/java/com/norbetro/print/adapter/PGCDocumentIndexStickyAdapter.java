/*
 * Flattens documents that arrive grouped by tag into one row list for a sticky-header list, so
 * each document is a row and its tag group is that row's header. initData builds two parallel
 * lists, one of documents and one of groups, both indexed by row position. getView and
 * getHeaderView both read from these lists at the same index. getHeaderId returns the group's tag
 * id, so consecutive rows sharing a tag sit under one header. Tapping a document goes to the
 * fragment's detail screen. Tapping a header opens either the school document screen (tag id 0) or
 * the tag document screen.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.file.PGCDocumentOtherBean;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.doclib.SchoolDocumentActivity;
import com.norbetro.print.ui.doclib.TagDocumentActivity;
import com.norbetro.print.ui.home.PGCDocumentFragment;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/****
 *  文档索引页面获取到文档标签后,以标签为头,循环获取该标签下的文档
 * ****/
public class PGCDocumentIndexStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * Source groups, one per tag, each carrying its own document list; it must be non-null when
     * initData runs.
     */
    private List<PGCDocumentOtherBean.DataBean> mDatas;
    private PGCDocumentFragment pgcDocumentFragment;
    /**
     * One entry per list row, in group order then document order; its size is the row count.
     */
    List<PGCDocumentOtherBean.DataBean.DocumentsBean> documentsBeans;
    /**
     * Parallel to documentsBeans: entry i is the group that owns document i, so a group appears
     * once per document it holds.
     */
    List<PGCDocumentOtherBean.DataBean> headerDatas;

    public PGCDocumentIndexStickyAdapter(Context context, List<PGCDocumentOtherBean.DataBean> data, PGCDocumentFragment pgcDocumentFragment) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = data;
        // initData reads mDatas, so mDatas must be assigned first; initData does not use the
        // fragment, so assigning the fragment afterwards is harmless.
        initData();
        this.pgcDocumentFragment=pgcDocumentFragment;
    }

    /**
     * Fresh lists are allocated on each call, so a rebuild never leaves stale rows behind.
     * Example: group A (tagId 0) holding documents a1 and a2, plus group B (tagId 5) holding b1,
     * gives documents [a1, a2, b1] and headers [A, A, B]. A group with no documents adds nothing
     * and so gets no header.
     */
    private void initData() {
        documentsBeans = new ArrayList<>();
        headerDatas = new ArrayList<>();
        for (PGCDocumentOtherBean.DataBean dataBean : mDatas) {
            // The enhanced for loop throws a NullPointerException if any group's document list is
            // null.
            for (PGCDocumentOtherBean.DataBean.DocumentsBean documentsBean : dataBean.getDocuments()) {
                // Copies the group's tag id onto the document so ItemHolder.bind can choose the
                // author text without looking up the group.
                documentsBean.setTagId(dataBean.getTagId());
                headerDatas.add(dataBean);
                documentsBeans.add(documentsBean);
            }
        }
    }

    @Override
    public int getCount() {
        return documentsBeans.size();
    }

    @Override
    public PGCDocumentOtherBean.DataBean.DocumentsBean getItem(int position) {
        return documentsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The file id serves as the row id, so ids repeat if the same file appears under two tags.
        return documentsBeans.get(position).getFileId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated and bound on every call; convertView is not reused, and the
        // holder is only stored as the view tag.
        View item = mInflater.inflate(R.layout.item_document_index, parent, false);
        PGCDocumentIndexStickyAdapter.ItemHolder holder = new PGCDocumentIndexStickyAdapter.ItemHolder(item);
        PGCDocumentOtherBean.DataBean.DocumentsBean document = documentsBeans.get(position);
        holder.bind(document);
        item.setTag(holder);

        return item;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View item = mInflater.inflate(R.layout.item_document_header, parent, false);
        PGCDocumentIndexStickyAdapter.HeaderHolder holder = new PGCDocumentIndexStickyAdapter.HeaderHolder(item);
        // headerDatas shares row indices with documentsBeans, so this returns the group that owns
        // the document at the same position.
        holder.bind(headerDatas.get(position));
        item.setTag(holder);

        return item;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal ids share one sticky header; with the example above, rows 0, 1 and 2
        // give ids 0, 0 and 5, which yields two headers.
        return headerDatas.get(position).getTagId();
    }

    /**
     * An inner, non-static class, so bind can reach the outer adapter's fragment and context.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tvFileName;
        public TextView tvAuthorName;
        public TextView tvMoney;
        public TextView tvDownLoadCount;

        public ItemHolder(View v) {
            super(v);
            rootView = v;
            tvFileName = rootView.findViewById(R.id.tv_file_name);
            tvAuthorName = rootView.findViewById(R.id.tv_author_name);
            tvMoney = rootView.findViewById(R.id.tv_money);
            tvDownLoadCount = rootView.findViewById(R.id.tv_download_count);
        }

        public void bind(PGCDocumentOtherBean.DataBean.DocumentsBean dataBean) {
            tvFileName.setText(dataBean.getFileName() == null ? "" : dataBean.getFileName());
            // Tag id 0 shows only the vest name. Any other tag appends a space and the school name
            // when one is set: vest name "A" and school "B" give "A B", and a null school gives
            // "A".
            if (dataBean.getTagId() == 0) {//如果是学校标签则显示上传用户名,否则显示用户名&学校
                tvAuthorName.setText(dataBean.getVestName() != null ? dataBean.getVestName() : "");
            } else {
                tvAuthorName.setText(
                        (dataBean.getVestName() == null ? "" : dataBean.getVestName())
                                +(dataBean.getSchoolName() != null ? " " + dataBean.getSchoolName() : ""));
            }
            // A price of exactly zero shows "FREE"; any other value is shown after the yuan sign
            // as Java string concatenation formats it.
            if (dataBean.getFilePrice() == 0) {
                tvMoney.setText("FREE");
            } else {
                tvMoney.setText("￥" + dataBean.getFilePrice());
            }
            tvDownLoadCount.setText(dataBean.getBoughtQuantity() + "次下载");
            //设置点击事件
            rootView.setOnClickListener(new View.OnClickListener() {
                // The detail screen is opened through the fragment, which receives the document
                // bound to this row, including its copied tag id.
                @Override
                public void onClick(View view) {
                    //文档跳转详情页面
                    pgcDocumentFragment.startDeitalActivity(dataBean);
                }
            });
        }
    }

    /**
     * Binds a tag group into the sticky header; it is also an inner class so its click handlers
     * can use mContext and the fragment.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tvTagName;
        public ImageView ivSchoolImage;
        public TextView tvSchoolName;
        public TextView tvAllDoc;

        public HeaderHolder(View v) {
            super(v);
            rootView = v;
            tvTagName = rootView.findViewById(R.id.tv_tag_name);
            ivSchoolImage = rootView.findViewById(R.id.iv_school);
            tvSchoolName = rootView.findViewById(R.id.tv_school_name);
            tvAllDoc = rootView.findViewById(R.id.tv_all_doc);
        }

        public void bind(PGCDocumentOtherBean.DataBean dataBean) {
            tvTagName.setText(dataBean.getTagName());
            // Both branches set visibility explicitly, so the school icon and school name appear
            // only on the tag-0 header.
            if (dataBean.getTagId() == 0) {//如果是学校标签则显示定位图标和学校名字
                ivSchoolImage.setVisibility(View.VISIBLE);
                // A null or empty school name on the current user falls back to the "未设置学校"
                // placeholder.
                String librarySchoolName = YDApplication.getCurrentUser().getLibrarySchoolName();
                tvSchoolName.setText(librarySchoolName != null && !"".equals(librarySchoolName)
                        ? librarySchoolName : "未设置学校");
                tvSchoolName.setVisibility(View.VISIBLE);
            } else {//否则默认不显示
                tvSchoolName.setVisibility(View.GONE);
                ivSchoolImage.setVisibility(View.GONE);
            }
            //设置点击事件
            rootView.setOnClickListener(new View.OnClickListener() {
                // A tap on the whole header is the only one of the three header tap targets that
                // records a stats event ("document_index_to_school" or "document_index_to_tag")
                // before navigating. Tag 0 opens the school screen with no extras. Other tags pass
                // "tagId" and "tagName" to the tag screen.
                @Override
                public void onClick(View view) {
                    //跳转到标签文档或学校全部文档
                    if (dataBean.getTagId() == 0) {
                        UMStatsService.functionStats(mContext,"document_index_to_school");
                        Intent intentSchoolDocument = new Intent();
                        intentSchoolDocument.setClass(mContext, SchoolDocumentActivity.class);
                        pgcDocumentFragment.startActivity(intentSchoolDocument);
                    } else {
                        UMStatsService.functionStats(mContext,"document_index_to_tag");
                        Intent intentTagDocument = new Intent();
                        intentTagDocument.putExtra("tagId", dataBean.getTagId());
                        intentTagDocument.putExtra("tagName", dataBean.getTagName());
                        intentTagDocument.setClass(mContext, TagDocumentActivity.class);
                        pgcDocumentFragment.startActivity(intentTagDocument);
                    }
                }
            });
            // Same navigation as the header tap, without the stats call.
            tvAllDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到标签文档或学校全部文档
                    if (dataBean.getTagId() == 0) {
                        Intent intentSchoolDocument = new Intent();
                        intentSchoolDocument.setClass(mContext, SchoolDocumentActivity.class);
                        pgcDocumentFragment.startActivity(intentSchoolDocument);
                    } else {
                        Intent intentTagDocument = new Intent();
                        intentTagDocument.putExtra("tagId", dataBean.getTagId());
                        intentTagDocument.putExtra("tagName", dataBean.getTagName());
                        intentTagDocument.setClass(mContext, TagDocumentActivity.class);
                        pgcDocumentFragment.startActivity(intentTagDocument);
                    }
                }
            });
            // Same navigation again, without the stats call.
            tvTagName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到标签文档或学校全部文档
                    if (dataBean.getTagId() == 0) {
                        Intent intentSchoolDocument = new Intent();
                        intentSchoolDocument.setClass(mContext, SchoolDocumentActivity.class);
                        pgcDocumentFragment.startActivity(intentSchoolDocument);
                    } else {
                        Intent intentTagDocument = new Intent();
                        intentTagDocument.putExtra("tagId", dataBean.getTagId());
                        intentTagDocument.putExtra("tagName", dataBean.getTagName());
                        intentTagDocument.setClass(mContext, TagDocumentActivity.class);
                        pgcDocumentFragment.startActivity(intentTagDocument);
                    }
                }
            });

        }
    }

    //设置新的数据更新页面
    public void setNewDatas(List<PGCDocumentOtherBean.DataBean> data) {
        // Replaces the source groups, rebuilds both parallel lists, and then tells the list to
        // redraw; notifying before initData would show the old rows.
        mDatas = data;
        initData();
        notifyDataSetChanged();
    }


}

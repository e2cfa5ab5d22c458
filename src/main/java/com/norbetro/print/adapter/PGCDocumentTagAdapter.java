/*
 * Shows library tags as tiles with a name and a cover image. The cover is picked from a fixed set
 * of seven drawables by cycling on the row position.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.LibraryTagBean;
import com.norbetro.print.glide.GlideApp;

import java.util.List;

public class PGCDocumentTagAdapter extends BaseQuickAdapter<LibraryTagBean, BaseViewHolder> {

    int[] images = {R.mipmap.gonggongbixiu,R.mipmap.guokao,R.mipmap.jingjiguanli,R.mipmap.ligong,R.mipmap.jiaoyuwenshi,R.mipmap.yixue,R.mipmap.faxue};

    private Context mContext;
    public PGCDocumentTagAdapter(Context context, List<LibraryTagBean> data) {
        super(R.layout.item_pgc_document_tag, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LibraryTagBean item) {
        helper.setText(R.id.tv_name,item.getTagName());

        ImageView cover=helper.getView(R.id.iv_cover);
        int pos=helper.getLayoutPosition();

        GlideApp.with(mContext)
                .load(images[pos%7])
                .centerInside()
                .into(cover);

    }
}

/*
 * Binds course entries as cover-image rows. Tapping a row opens VidoeDetailActivity with the
 * course id under "course_id".
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.article.HomeVidoeListResponse;
import com.norbetro.print.ui.vidoe.VidoeDetailActivity;
import com.norbetro.print.utils.UrlsDotNet;

import java.util.ArrayList;

public class HomeVideoAdapter extends BaseQuickAdapter<HomeVidoeListResponse.DataBean, BaseViewHolder> {

    private Context mContext;

    public HomeVideoAdapter(Context mContext) {
        super(R.layout.item_home_video_list, new ArrayList<HomeVidoeListResponse.DataBean>());
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final HomeVidoeListResponse.DataBean datasBean) {
        SimpleDraweeView imgCover = baseViewHolder.getView(R.id.img_cover);
        // Logs the full cover URL at error level on every bind.
        Log.e("printapp.example imageurl:", UrlsDotNet.SERVER_URL + "/" + datasBean.getIndexImageUrl());
        // Unlike the article rows, a "/" is inserted between the server base and the image path.
        imgCover.setImageURI(Uri.parse(UrlsDotNet.SERVER_URL + "/" + datasBean.getIndexImageUrl()));

        baseViewHolder.getView(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VidoeDetailActivity.class);
                intent.putExtra("course_id", datasBean.getCourseId());
                mContext.startActivity(intent);
                // Rebinds the tapped row after starting the detail screen; no item data changes
                // first, so the row shows the same content.
                notifyItemChanged(baseViewHolder.getAdapterPosition());
            }
        });

        // The new-marker is hidden for every video row.
        baseViewHolder.setVisible(R.id.iv_new, false);
    }
}

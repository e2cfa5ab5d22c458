/*
 * Shows resume templates with a name and a remote cover image, using its own row layout. Tapping
 * the cover opens the preview screen for that template. The list starts empty and is filled
 * through the base adapter's data methods.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.resume.ResumeModelResp;
import com.norbetro.print.ui.resume.ResumePreviewActivity;
import com.norbetro.print.utils.api.ApiBase;

import java.util.ArrayList;

public class ResumeModelExclusiveAdapter extends BaseQuickAdapter<ResumeModelResp.DataBean, BaseViewHolder> {
    private Context mContext;

    public ResumeModelExclusiveAdapter(Context context) {
        super( R.layout.item_resume_model_exclusive,new ArrayList<ResumeModelResp.DataBean>());
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ResumeModelResp.DataBean dataBean) {
        baseViewHolder.setText(R.id.tv_name,dataBean.getTemplateName());
        ImageView coverView =  baseViewHolder.getView(R.id.iv_cover);
        // The cover URL is the server base string followed by the template's image path, so the
        // image path must be relative to that base.
        String url =  ApiBase.SERVER_URL_DOT_NET + dataBean.getImg();
        Glide.with(mContext)
                .load(Uri.parse(url))
                .into(coverView);

        // Only the cover is clickable, not the name.
        baseViewHolder.getView(R.id.iv_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ResumePreviewActivity.class);
                // The whole template bean travels under the "data" key, so the preview screen must
                // read it back under the same key. The context supplied to the constructor is what
                // starts the screen.
                intent.putExtra("data", dataBean);
                mContext.startActivity(intent);
            }
        });
    }
}

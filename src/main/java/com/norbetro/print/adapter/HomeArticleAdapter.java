/*
 * Binds article summaries with a cover, read count, title and new-marker. Tapping a row opens
 * ArticleDetailsActivity with the article id.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.article.ArticleListResponse;
import com.norbetro.print.ui.article.ArticleDetailsActivity;
import com.norbetro.print.utils.UrlsDotNet;

import java.util.ArrayList;

public class HomeArticleAdapter extends BaseQuickAdapter<ArticleListResponse.DataBean.DatasBean, BaseViewHolder> {
    private Context mContext;

    public HomeArticleAdapter(Context mContext) {
        super(R.layout.item_home_article_list, new ArrayList<ArticleListResponse.DataBean.DatasBean>());
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ArticleListResponse.DataBean.DatasBean datasBean) {
        SimpleDraweeView imgCover = baseViewHolder.getView(R.id.img_cover);
        // The cover URL joins the server base and the relative path with no separator.
        imgCover.setImageURI(Uri.parse(UrlsDotNet.SERVER_URL + datasBean.getCoverUrl()));
        // Counts above 10000 are shown in whole ten-thousands using integer division. 25000 shows
        // "2W", while exactly 10000 shows "10000".
        if (datasBean.getReadTimes() > 10000) {
            baseViewHolder.setText(R.id.tv_view_times, String.valueOf(datasBean.getReadTimes() / 10000) + "W");
        } else {
            baseViewHolder.setText(R.id.tv_view_times, String.valueOf(datasBean.getReadTimes()));
        }
        baseViewHolder.setText(R.id.tv_title, datasBean.getTitle());
        baseViewHolder.getView(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArticleDetailsActivity.class);
                intent.putExtra("article_id", datasBean.getId());
                mContext.startActivity(intent);
                // The read count is raised locally after the detail screen is launched, and the
                // row is rebound so the new count appears at once.
                datasBean.setReadTimes(datasBean.getReadTimes() + 1);
                notifyItemChanged(baseViewHolder.getAdapterPosition());
            }
        });

        // iv_new follows the bean's isNew flag and is set again on each bind, so recycled rows are
        // reset.
        baseViewHolder.setVisible(R.id.iv_new, datasBean.isNew());
    }
}

/*
 * Binds one article card: the cover and author avatar are loaded from the server base URL plus
 * each relative path, and the title, content text and author nickname are filled in.
 */
package com.norbetro.print.adapter;

import android.net.Uri;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.article.CardListResp;
import com.norbetro.print.utils.api.ApiBase;

import java.util.ArrayList;

public class ArticleCardInfoAdapter extends BaseQuickAdapter<CardListResp.DataBean, BaseViewHolder> {

    public ArticleCardInfoAdapter() {
        super(R.layout.item_article_card_info, new ArrayList<>());
    }

    @Override
    protected void convert(final BaseViewHolder holder, CardListResp.DataBean item) {
        final SimpleDraweeView iv_cover = holder.getView(R.id.iv_cover);

        final SimpleDraweeView iv_head = holder.getView(R.id.iv_head);
        final TextView tvTitle = holder.getView(R.id.tv_title);
        final TextView tv_content = holder.getView(R.id.tv_content);
        final TextView tv_author_name = holder.getView(R.id.tv_author_name);
        // Both image addresses are built by plain string concatenation, so the stored paths must
        // fit directly after the base URL.
        iv_cover.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + item.getImage()));
        iv_head.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + item.getHeaderImg()));
        tvTitle.setText(item.getTitle());

        tv_content.setText(item.getContent());
        tv_author_name.setText(item.getUserNick());
    }
}

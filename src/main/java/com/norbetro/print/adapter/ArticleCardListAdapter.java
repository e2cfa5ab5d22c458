/*
 * Binds article cards with cover, avatar, title, content and author, and sizes each card to 76% of
 * the screen width so it is narrower than the screen.
 */
package com.norbetro.print.adapter;

import android.net.Uri;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.article.CardListResp;
import com.norbetro.print.utils.api.ApiBase;

import java.util.ArrayList;
import java.util.List;

public class ArticleCardListAdapter extends BaseQuickAdapter<CardListResp.DataBean, BaseViewHolder> {
    public ArticleCardListAdapter() {
        super(R.layout.item_article_card_list, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions, List<Object> payloads) {
        super.onBindViewHolder(holder, positions);

        ViewGroup.LayoutParams lp = holder.convertView.getLayoutParams();
        // The width is cast to an int, so it is truncated: a 1080 px screen gives 1080 × 0.76 =
        // 820.8, which becomes 820 px.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.76);
        holder.convertView.setLayoutParams(lp);

    }

    @Override
    protected void convert(BaseViewHolder holder, CardListResp.DataBean item) {
        SimpleDraweeView iv_cover = holder.getView(R.id.iv_cover);
        SimpleDraweeView iv_head = holder.getView(R.id.iv_head);
        iv_cover.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + item.getImage()));
        iv_head.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + item.getHeaderImg()));
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_small_talk, item.getContent());
        holder.setText(R.id.tv_author_name, item.getUserNick());
    }
}

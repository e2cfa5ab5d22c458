/*
 * Renders each reply under a main comment as one line in the form nick, reply marker, target nick,
 * colon, content. The replier's nickname is tinted blue. A tap passes the reply's ids and the
 * replier's nickname to a listener, which ArticleCardCommentAdapter sets and relays.
 */
package com.norbetro.print.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.article.CardCommentResp;
import com.norbetro.print.utils.ColorUtil;

import java.util.ArrayList;

public class ArticleCardSubCommentAdapter extends BaseQuickAdapter<CardCommentResp.DataBean.ReplycommentlistBean, BaseViewHolder> {

    public ArticleCardSubCommentAdapter() {
        super(R.layout.item_article_card_sub_comment, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, CardCommentResp.DataBean.ReplycommentlistBean replyListBean) {
        // This plain content is replaced right below by the full styled line.
        holder.setText(R.id.tv_sub_comment, replyListBean.getContent());

        // For example, replier "Ann" answering "Bo" with "ok" produces "Ann回复Bo:ok".
        String commentText = replyListBean.getUserNick() + "回复" + replyListBean.getReplyUserNick() + ":" + replyListBean.getContent();

        // 高亮回复者昵称
        ForegroundColorSpan fColorSpan = new ForegroundColorSpan(ColorUtil.YD_COLOR_BLUE);
        ForegroundColorSpan someoneSpan = new ForegroundColorSpan(Color.rgb(5, 124, 255));

        SpannableString spanString = new SpannableString(commentText);
        // The tint covers the replier's nickname only: for "Ann" that is characters 0 to 3.
        spanString.setSpan(fColorSpan, 0, replyListBean.getUserNick().length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.setText(R.id.tv_sub_comment, spanString);

        holder.getView(R.id.tv_sub_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The replier's nickname is sent as the reply target, so a response started from
                // this line is addressed to that replier.
                listener.onSubCommentClicked(replyListBean.getArticleId(), replyListBean.getUserId(),
                        replyListBean.getCommentId(), replyListBean.getMainCommentId(),
                        replyListBean.getUserNick());
            }
        });
    }

    private OnSubCommentClickedListener listener;

    public void setListener(OnSubCommentClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for taps on a reply line; the arguments match
     * OnCommentClickedListener.onCommentClicked so they can be passed on directly.
     */
    public interface OnSubCommentClickedListener {
        void onSubCommentClicked(int articleId, int userId, int commentId, int mainCommentId, String replyName);
    }
}

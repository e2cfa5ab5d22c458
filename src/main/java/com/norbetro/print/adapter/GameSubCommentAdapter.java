/*
 * Binds reply rows under a game comment as one text line: the nick, a two-character separator, the
 * reply target's nick, a colon and the text, with both nicks coloured blue. Taps on that line go
 * to an OnSubCommentClickedListener set through setListener.
 */
package com.norbetro.print.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.game.GameCommentResp;

import java.util.ArrayList;

public class GameSubCommentAdapter extends BaseQuickAdapter<GameCommentResp.DataBean.DatasBean.ReplyListBean, BaseViewHolder> {
    private OnSubCommentClickedListener listener;

    public GameSubCommentAdapter() {
        super(R.layout.item_game_sub_comment, new ArrayList<GameCommentResp.DataBean.DatasBean.ReplyListBean>());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final GameCommentResp.DataBean.DatasBean.ReplyListBean replyListBean) {
        // This plain text is replaced by the styled text set further down.
        baseViewHolder.setText(R.id.tv_sub_comment, replyListBean.getComment());
        String content = replyListBean.getUserNick() + "回复" + replyListBean.getReplyUserNick() + ":" + replyListBean.getComment();
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(Color.rgb(5, 124, 255));
        // Two span objects are needed because attaching the same span object again would move it
        // instead of adding a second range.
        ForegroundColorSpan replyNickSpan = new ForegroundColorSpan(Color.rgb(5, 124, 255));
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(nickSpan, 0, replyListBean.getUserNick().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The reply-nick span starts after the nick plus the two-character separator. For nick
        // "Ann" and target "Bo", the first span covers 0 to 3 and the second covers 5 to 7.
        spannableString.setSpan(replyNickSpan, replyListBean.getUserNick().length() + 2, replyListBean.getUserNick().length() + 2 + replyListBean.getReplyUserNick().length(),  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        baseViewHolder.setText(R.id.tv_sub_comment, spannableString);
        baseViewHolder.getView(R.id.tv_sub_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the reply's author id, nick and its commentId field to the listener.
                listener.onSubCommentClicked(replyListBean.getArticleId(), replyListBean.getUserId(), replyListBean.getUserNick(), replyListBean.getCommentId());
            }
        });
    }

    public void setListener(OnSubCommentClickedListener listener) {
        this.listener = listener;
    }

    public interface OnSubCommentClickedListener {
        void onSubCommentClicked(int articleId, int replyUserId, String userNickName, int commentId);
    }
}

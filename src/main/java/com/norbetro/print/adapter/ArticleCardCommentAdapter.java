/*
 * Lists the main comments on an article card with avatar, nickname, formatted time and text. Each
 * comment has its own nested list of replies. Reply taps, comment-button taps and report taps all
 * go to one OnCommentClickedListener, which the host supplies through setListener. Reply taps from
 * the nested adapter are relayed upward with their arguments unchanged.
 */
package com.norbetro.print.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.article.CardCommentResp;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.api.ApiBase;

import java.util.ArrayList;

public class ArticleCardCommentAdapter extends BaseQuickAdapter<CardCommentResp.DataBean, BaseViewHolder> {

    public ArticleCardCommentAdapter() {
        super(R.layout.item_article_card_comment_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, CardCommentResp.DataBean item) {
        SimpleDraweeView iv_head = holder.getView(R.id.iv_head);
        // The avatar address is the server base URL with the item's relative image path appended.
        iv_head.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + item.getHeaderImg()));
        holder.setText(R.id.tv_nick, item.getUserNick());
        holder.setText(R.id.tv_time, TimeUtil.convertDateToTimeStr(item.getCreateTime()));
        holder.setText(R.id.tv_comment, item.getContent());

        RecyclerView rv_sub_comment = holder.getView(R.id.rv_sub_comment);

        // A new reply adapter is made on every bind. Its listener passes each reply tap straight
        // up to this adapter's listener.
        ArticleCardSubCommentAdapter adapter = new ArticleCardSubCommentAdapter();
        adapter.setListener(new ArticleCardSubCommentAdapter.OnSubCommentClickedListener() {
            @Override
            public void onSubCommentClicked(int articleId, int userId, int commentId, int mainCommentId, String replyName) {
                listener.onCommentClicked(articleId, userId, commentId, mainCommentId, replyName);
            }
        });
        rv_sub_comment.setAdapter(adapter);

        // The nested list shows this comment's replies.
        adapter.setNewData(item.getReplycommentlist());

        EditText et_comment = holder.getView(R.id.et_comment);

        holder.getView(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a direct reply to a main comment, the comment's own id is sent as both
                // commentId and mainCommentId, and its author's nickname becomes the reply target.
                listener.onCommentClicked(item.getArticleId(), item.getUserId(), item.getId(), item.getId(), item.getUserNick());
            }
        });

        holder.getView(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A report sends the article id together with the constant 1 in the commentId
                // slot.
                listener.onReportClicked(item.getArticleId(), 1);
            }
        });
    }

    private OnCommentClickedListener listener;

    public void setListener(OnCommentClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks for replying to a comment and for reporting one.
     */
    public interface OnCommentClickedListener {
        void onCommentClicked(int articleId, int userId, int commentId, int mainCommentId, String replyName);
        void onReportClicked(int articleId, int commentId);
    }
}

/*
 * Shows the comments on one card passed in the "data" extra and posts new comments or replies
 * through ApiArticle. The four int fields hold the target of the next send. handleIntent and a
 * successful send reset them to the card id with zero reply, comment and main-comment ids. Tapping
 * a comment in the adapter points them at that comment instead. After a successful send the input
 * is cleared, the keyboard is hidden and the list is reloaded from the server.
 */
package com.norbetro.print.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.ArticleCardCommentAdapter;
import com.norbetro.print.bean.article.CardCommentResp;
import com.norbetro.print.bean.article.CardListResp;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.SoftInputUtil;
import com.norbetro.print.utils.api.ApiArticle;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ArticleCardCommentActivity extends BaseActivity
{

    @BindView(R.id.btn_back)
    ImageButton         btnBack;
    @BindView(R.id.rv_comment_list)
    YDVerticalRecycleView rvCommentList;
    @BindView(R.id.ed_comment)
    EditText            edComment;
    @BindView(R.id.tv_send)
    TextView            tvSend;
    private ArticleCardCommentAdapter mAdapter;
    /**
     * Both loading the list and resetting the reply target depend on this; while it is null,
     * loadCardComment does nothing and the fields are not reset.
     */
    private CardListResp.DataBean     mData;

    /**
     * These four values are passed to ApiArticle.comment on every send. They persist across failed
     * sends, so a retry keeps the same reply target.
     */
    private int mArticleId;
    private int mReplyUserId;
    private int mCommentId;
    private int mMainCommentId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_card_comment);
        ButterKnife.bind(this);

        mAdapter = new ArticleCardCommentAdapter();

        mAdapter.setListener(new ArticleCardCommentAdapter.OnCommentClickedListener()
        {
            @Override
            public void onCommentClicked(int articleId, int replyUserId, int commentId, int mainCommentId, String replyName)
            {
                // Stores the tapped comment's ids so the next send goes out as a reply to it. They
                // stay set until a successful send resets them.
                mArticleId = articleId;
                mReplyUserId = replyUserId;
                mCommentId = commentId;
                mMainCommentId = mainCommentId;
                edComment.requestFocus();
                SoftInputUtil.showInputMethod(ArticleCardCommentActivity.this, edComment);
                edComment.setHint("回复:" + replyName);
            }

            @Override
            public void onReportClicked(int type, int id)
            {
                // Opens the report dialog for the card held in mData, with type 1.
                ArticleReportDialog dialog = new ArticleReportDialog(1, mData.getId());
                dialog.show(getSupportFragmentManager());
            }
        });

        rvCommentList.setAdapter(mAdapter);
        rvCommentList.addDivider(this, true);
        // This loads only if handleIntent has already set mData; otherwise loadCardComment returns
        // without showing progress.
        loadCardComment();
    }

    @Override
    protected void handleIntent(Intent intent)
    {
        // If the "data" extra is missing, mData stays null and the reply fields keep their default
        // zeros.
        mData = (CardListResp.DataBean) intent.getSerializableExtra("data");
        if(mData != null)
        {
            mArticleId = mData.getId();
            mReplyUserId = 0;
            mCommentId = 0;
            mMainCommentId = 0;
        }

    }

    @OnClick({R.id.btn_back, R.id.tv_send})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_send:
                comment();
                break;
        }
    }

    private void loadCardComment()
    {
        if(mData == null)
        {
            return;
        }

        showProgress();

        String url = ApiArticle.getCardCommentList(mData.getId());
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id)
            {
                hideProgress();
                CardCommentResp bean = parseJson(response, CardCommentResp.class);
                // The list is replaced only on a parsed response with its result flag set; errors
                // and failed results leave the current comments in place.
                if(bean != null && bean.isResult()) {

                    if(bean.getData() !=  null && bean.getData() != null)
                    {
                        mAdapter.setNewData(bean.getData());
                    }
                }
            }
        });
    }

    private void comment()
    {
        String content = edComment.getText().toString();
        // Only an empty field is rejected here. Text made only of spaces passes this check and is
        // sent.
        if(TextUtils.isEmpty(content))
        {
            showMsg("请输入评论内容");
            return;
        }

        // The current reply target and the raw text go into a GET request URL built by
        // ApiArticle.comment.
        String url = ApiArticle.comment(mCommentId, mArticleId, mReplyUserId, content, mMainCommentId);

        showProgress();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                hideProgress();
                showMsg("评论失败了，再试一下吧");
            }

            @Override
            public void onResponse(String response, int id)
            {
                hideProgress();
                CommonResponse bean = parseJson(response, CommonResponse.class);
                if(bean != null && bean.isResult())
                {
                    showMsg("评论成功");
                    // Clears the text and restores the default hint, removing any "reply to" hint
                    // set by onCommentClicked.
                    edComment.setText("");
                    edComment.setHint("留下你的评论");
                    // Resets the target so the next send is a plain comment on the card rather
                    // than another reply.
                    if(mData != null)
                    {
                        mArticleId = mData.getId();
                        mReplyUserId = 0;
                        mCommentId = 0;
                        mMainCommentId = 0;
                    }
                    SoftInputUtil.hideInputMethod(edComment);
                    // Reloads the whole list so the new comment appears; this shows the progress
                    // indicator a second time.
                    loadCardComment();
                }
                else
                {
                    // On a failed result the typed text and the reply target are kept, so the user
                    // can send again unchanged.
                    showMsg("评论失败了，再试一下吧");
                }
            }
        });
    }
}

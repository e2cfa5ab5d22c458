/*
 * Lists the comments on one article and sends a new comment or a reply to an existing one.
 * onCreate binds the views, builds the outer list adapter and then fetches the comments. Each
 * outer row builds its own nested adapter for the row's reply thread. The reply target
 * (mBackCommentUserId, mBackCommnetId) and mIsCommentArticle are shared state: handleIntent fills
 * them from the launching intent, row clicks and the comment-article button overwrite them, and
 * the send button reads them to choose between commentArticle and commentSomeOne. Every server
 * answer to a send, success or rejection, triggers loadComment, which refetches and replaces the
 * whole list.
 */
package com.norbetro.print.ui.article;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.article.ArticleCommentResponse;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ArticleCommentActivity extends BaseActivity {

    /**
     * Intent extra keys. ArticleDetailsActivity passes only ARTICLE_ID to comment on the article,
     * or all five with IS_COMMENT_ARTICLE false to reply to a specific comment.
     */
    public static final String ARTICLE_ID = "article_id";
    public static final String COMMENT_USER_ID = "comment_user_id";
    public static final String IS_COMMENT_ARTICLE = "is_comment_article";
    public static final String COMMENT_ID = "comment_id";
    public static final String COMMENT_USER_NICK = "comment_user_nick";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ed_comment)
    EditText edComment;
    @BindView(R.id.rv_comment)
    YDVerticalRecycleView rvComment;
    @BindView(R.id.tv_send)
    TextView tvSend;


    private int mArticleId;
    /**
     * Author of the comment being replied to. It is used only when mIsCommentArticle is false.
     */
    private int mBackCommentUserId;
    /**
     * Id of the top-level comment a reply is filed under. Replies to sub-comments also store the
     * parent's id here.
     */
    private int mBackCommnetId;
    private boolean mIsCommentArticle = true;//评论文章用true  回复评论用false

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_comment);
        ButterKnife.bind(this);
        // init must run before loadComment, because the load callback hands its data to mAdapter,
        // which init creates.
        init();
        loadComment();
    }

    private void init() {
        tvTitle.setText("评论");
        // Send stays disabled until the box holds text. The watcher below re-enables it, and
        // clearing the box after a send disables it again.
        tvSend.setEnabled(false);
        if (getIntent().getStringExtra(COMMENT_USER_NICK) != null) {
            // The nick extra is present only when the screen is opened as a reply, so a plain
            // article comment keeps the layout's default hint.
            edComment.setHint("回复:" + getIntent().getStringExtra(COMMENT_USER_NICK));
        }
        edComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvSend.setEnabled(!TextUtils.isEmpty(s));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //评论条目的Adapter
        mAdapter = new BaseQuickAdapter<ArticleCommentResponse.DataBean.DatasBean,BaseViewHolder>(R.layout.item_article_comment_list,
                mCommentList) {

            @Override
            protected void convert(final BaseViewHolder baseViewHolder, final ArticleCommentResponse.DataBean.DatasBean datasBean) {
                ImageView imgAvatar = baseViewHolder.getView(R.id.img_avatar);

                // The stored avatar path is relative, so the server base URL is prefixed to it.
                showAvatar(UrlsDotNet.SERVER_URL + datasBean.getUserHeadUrl(), imgAvatar, 1);


                baseViewHolder.setText(R.id.tv_nick, datasBean.getUserNick());
                baseViewHolder.setText(R.id.tv_time, TimeUtil.convertDateToTimeStr(datasBean.getCreateTime()));
                // The like view is checked only when isZan equals exactly 1; its text is set
                // separately on the next line.
                baseViewHolder.setChecked(R.id.tv_like_times, datasBean.getIsZan() == 1);
                baseViewHolder.setText(R.id.tv_like_times, String.valueOf(datasBean.getZanNum()));
                baseViewHolder.setText(R.id.tv_comment_content, datasBean.getDescs());

                //评论Item:点击追评
                baseViewHolder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        edComment.setHint("回复:" + datasBean.getUserNick());
                        mBackCommentUserId = datasBean.getCommentUserId();
                        mBackCommnetId = datasBean.getId();
                        mIsCommentArticle = false;
                    }
                });
                //评论Item:点赞
                baseViewHolder.getView(R.id.tv_like_times).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toggle updates the bean and the row at once, before the request. For
                        // example, isZan 1 with zanNum 5 becomes 0 with 4, and pressing again
                        // restores 1 with 5. The request's response is not read.
                        if (datasBean.getIsZan() == 1) {
                            datasBean.setIsZan(0);
                            datasBean.setZanNum(datasBean.getZanNum() - 1);
                            baseViewHolder.setChecked(R.id.tv_like_times, false);
                            baseViewHolder.setText(R.id.tv_like_times, String.valueOf(datasBean.getZanNum()));
                        } else {
                            datasBean.setIsZan(1);
                            datasBean.setZanNum(datasBean.getZanNum() + 1);
                            baseViewHolder.setChecked(R.id.tv_like_times, true);
                            baseViewHolder.setText(R.id.tv_like_times, String.valueOf(datasBean.getZanNum()));
                        }
                        // One request covers both like and unlike. Only the comment id goes into
                        // the URL.
                        likeOrCancelLikeComment(String.valueOf(datasBean.getId()));

                    }

                });

                //没有追评直接返回
                if (datasBean.getBacklist() == null) {
                    ((YDVerticalRecycleView) baseViewHolder.getView(R.id.rv_sub_comment_list)).setAdapter(null);
                    return;
                }
                // A new nested adapter is built on every bind of the outer row, wrapping that
                // comment's reply list.
                List<ArticleCommentResponse.DataBean.DatasBean.BacklistBean.BackDataBean> backDataBeans = datasBean.getBacklist().getDatas();

                //子评论条目的Adapter
                BaseQuickAdapter<ArticleCommentResponse.DataBean.DatasBean.BacklistBean.BackDataBean, BaseViewHolder> subCommentAdapter = new BaseQuickAdapter<ArticleCommentResponse.DataBean.DatasBean.BacklistBean.BackDataBean, BaseViewHolder>(
                        R.layout.item_article_sub_comment, backDataBeans) {
                    @Override
                    protected void convert(final BaseViewHolder baseViewHolder1, final ArticleCommentResponse.DataBean.DatasBean.BacklistBean.BackDataBean backDataBean) {
                        String backCommentUserName = backDataBean.getBackCommentUserName();
                        String commentUserName = backDataBean.getCommentUserName();
                        String commentContent = backDataBean.getDescs();
                        // Builds the text as commenter + "回复" + target + ":" + content. Both names
                        // must be non-null because their lengths set the span bounds.
                        String replyText = commentUserName + "回复" + backCommentUserName + ":" + commentContent;
                        ForegroundColorSpan fSpan1 = new ForegroundColorSpan(Color.rgb(255, 146, 176));
                        ForegroundColorSpan fSpan2 = new ForegroundColorSpan(Color.rgb(5, 124, 255));
                        SpannableString spannableUserNick = new SpannableString(replyText);
                        spannableUserNick.setSpan(fSpan1, 0, commentUserName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        // The target name begins after the commenter name plus the two-character
                        // separator. With commenter "Ann" and target "Bo", the text is
                        // "Ann回复Bo:hi": the first span colours 0–3 and the second colours 5–7.
                        spannableUserNick.setSpan(fSpan2, 2 + commentUserName.length(), 2 + commentUserName.length() + backCommentUserName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        baseViewHolder1.setText(R.id.tv_sub_comment, spannableUserNick);

                        //子评论条目：点击追评
                        baseViewHolder1.getView(R.id.tv_sub_comment).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                edComment.setHint("回复:" + backDataBean.getCommentUserName());
                                // The user id comes from the sub-comment's author, but the comment
                                // id comes from the enclosing top-level comment. The reply is
                                // therefore filed in that thread, not under the sub-comment.
                                mBackCommentUserId = backDataBean.getCommentUserId();
                                mBackCommnetId = datasBean.getId();
                                mIsCommentArticle = false;
                            }
                        });
                    }
                };
                YDVerticalRecycleView ydVerticalRecycleView = baseViewHolder.getView(R.id.rv_sub_comment_list);
                ydVerticalRecycleView.setAdapter(subCommentAdapter);
                mAdapterList.add(subCommentAdapter);
            }
        };

        // The empty view is placed in rvComment's parent and shows while the list has no items.
        mAdapter.setEmptyView(R.layout.empty_view_article_comment, (ViewGroup) rvComment.getParent());
        rvComment.setAdapter(mAdapter);
        mAdapterList = new ArrayList<>();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Missing extras fall back to article id 0, reply ids 0 and article-comment mode. That is
        // the state a launch with only ARTICLE_ID produces.
        mArticleId = intent.getIntExtra(ARTICLE_ID, 0);
        mBackCommentUserId = intent.getIntExtra(COMMENT_USER_ID, 0);
        mBackCommnetId = intent.getIntExtra(COMMENT_ID, 0);
        mIsCommentArticle = intent.getBooleanExtra(IS_COMMENT_ARTICLE, true);
    }

    private List<ArticleCommentResponse.DataBean.DatasBean> mCommentList;
    private BaseQuickAdapter<ArticleCommentResponse.DataBean.DatasBean, BaseViewHolder> mAdapter;
    private List<BaseQuickAdapter<ArticleCommentResponse.DataBean.DatasBean.BacklistBean.BackDataBean, BaseViewHolder>> mAdapterList;

    @OnClick({R.id.btn_back, R.id.tv_comment_article, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_comment_article:
                // Switching back to article mode leaves the last reply ids in place;
                // commentArticle does not read them.
                edComment.setHint("评一下");
                mIsCommentArticle = true;
                break;
            case R.id.tv_send:
                if (mIsCommentArticle) {
                    commentArticle();
                } else {
                    commentSomeOne();
                }
                // The input is cleared without waiting for the server. The error callbacks put the
                // text back only if the box is still empty.
                edComment.setText("");
                break;
        }
    }


    /**
     * 加载评论记录
     */
    private void loadComment() {
        // The content is hidden and a progress indicator shown during the fetch. Both callbacks
        // reverse this, so an error leaves whatever list was shown before.
        llContent.setVisibility(View.GONE);
        showProgress();
        String getAllCommentUrl = Urls.getAllComment(mArticleId);
        OkHttpUtils.get().tag(this).url(getAllCommentUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                llContent.setVisibility(View.VISIBLE);
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                llContent.setVisibility(View.VISIBLE);
                hideProgress();
                // The server list replaces the adapter data wholesale, which also rebinds every
                // row and rebuilds the nested adapters.
                ArticleCommentResponse commentResponse = new Gson().fromJson(response, ArticleCommentResponse.class);
                mCommentList = commentResponse.getData().getDatas();
                mAdapter.setNewData(mCommentList);
            }
        });
    }

    /**
     * 点赞 | 取消点赞
     *
     * @param commentId
     */
    private void likeOrCancelLikeComment(String commentId) {
        // The request is sent without waiting on it: both callbacks are empty, so the optimistic
        // change in the row stays whatever the server does.
        String likeOrCancelLikeCommentUrl = Urls.likeOrCancelLikeComment(commentId);
        OkHttpUtils.get().tag(this).url(likeOrCancelLikeCommentUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    /**
     * 评论文章
     */
    private void commentArticle() {
        final String comment = edComment.getText().toString();
        // The comment text goes into a GET URL built by Urls.commentArticle together with the
        // article id.
        String commentArticleUrl = Urls.commentArticle(mArticleId, comment);
        OkHttpUtils.get().tag(this).url(commentArticleUrl).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                JavaResponse response1 = new Gson().fromJson(response, JavaResponse.class);
                // A false result shows the failure toast but still reloads the list, just as
                // success does.
                if (response1.getResult()) {
                    Tools.makeToast(ArticleCommentActivity.this, "评论成功");
                } else {
                    Tools.makeToast(ArticleCommentActivity.this, "评论失败");
                }
                //重新刷新列表
                loadComment();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Tools.makeToast(ArticleCommentActivity.this, "评论失败");
                // The text is put back only when the user has not typed something new since the
                // send cleared the box.
                if (TextUtils.isEmpty(edComment.getText())) {
                    edComment.setText(comment);
                }
            }
        });
    }


    /**
     * 回复某人
     */
    private void commentSomeOne() {
        final String comment = edComment.getText().toString();
        // The reply target comes from the launching intent or from the last reply click in the
        // list, whichever set the fields most recently.
        String commentSomeOneUrl = Urls.commentSomeOne(mArticleId, comment, mBackCommentUserId, mBackCommnetId);
        OkHttpUtils.get().tag(this).url(commentSomeOneUrl).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                JavaResponse response1 = new Gson().fromJson(response, JavaResponse.class);
                if (response1.getResult()) {
                    Tools.makeToast(ArticleCommentActivity.this, "回复成功");
                } else {
                    Tools.makeToast(ArticleCommentActivity.this, "回复失败");
                }
                //重新刷新列表
                loadComment();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Tools.makeToast(ArticleCommentActivity.this, "回复失败");
                if (TextUtils.isEmpty(edComment.getText())) {
                    edComment.setText(comment);
                }
            }
        });
    }
}

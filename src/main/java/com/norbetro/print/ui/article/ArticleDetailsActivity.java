/*
 * Shows one article in a web view with a native bottom bar for likes, comment count and share,
 * plus an unread-message badge. onCreate exposes JSInterface to page scripts under the name "yd"
 * and requests the article details. A successful response stores mArticleBean, fills the bar and
 * loads the article page into ydProgressWebView. Page scripts call back through the bridge to open
 * ArticleCommentActivity or to swap to another article. onResume refreshes the badge each time the
 * screen comes to the front.
 */
package com.norbetro.print.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.media.UMImage;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.article.ArticleDetailResponse;
import com.norbetro.print.bean.article.GoHotArticleResponse;
import com.norbetro.print.bean.article.NotificationCountResponse;
import com.norbetro.print.bean.article.ReplaySomeOneResponse;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.YDShareDialog;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.norbetro.print.view.ProgressWebView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 文章详情页面
 */
public class ArticleDetailsActivity extends BaseActivity {

    public static final String ARTICLE_ID = "article_id";

    @BindView(R.id.yd_wv_article_content)
    ProgressWebView ydProgressWebView;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_article_bottom_comment_times)
    TextView tvArticleBottomCommentTimes;
    @BindView(R.id.tv_article_bottom_like_times)
    CheckedTextView tvArticleBottomLikeTimes;
    @BindView(R.id.tv_article_bottom_share)
    TextView tvArticleBottomShare;
    @BindView(R.id.btn_notification)
    ImageView btnNotification;
    @BindView(R.id.wv_article_content)
    WebView wvArticleContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.rl_notification)
    RelativeLayout rlNotification;
    @BindView(R.id.tv_notification)
    TextView tvNotification;

    /**
     * This stays null until details load. The like and share clicks do nothing while it is null.
     */
    private ArticleDetailResponse.DataBean mArticleBean;

    @Override
    protected void handleIntent(Intent intent) {
        mArticleId = intent.getIntExtra(ARTICLE_ID, 0);
    }

    private long mStartTime;
    private long mEndTime;


    private int mArticleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_details);
        ButterKnife.bind(this);
        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                // The state layout's retry action reruns the full detail load, including the
                // network check.
                loadArticleDetail();
            }
        });
        // Methods annotated with @JavascriptInterface in JSInterface become callable from page
        // scripts as yd.methodName.
        wvArticleContent.addJavascriptInterface(new JSInterface(),"yd");
        ydProgressWebView.addJavascriptInterface(new JSInterface(), "yd");
        loadArticleDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first. The badge therefore updates after
        // returning from the comment or notification screens.
        loadCommentAndLikeCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_back, R.id.tv_article_bottom_like_times, R.id.tv_article_bottom_comment_times, R.id.tv_article_bottom_share, R.id.btn_notification})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_article_bottom_like_times:
                if (mArticleBean != null) {
                    // The local state flips before the request. For example, isLike 0 with
                    // likeTimes 7 becomes 1 with 8, and the bar shows the new count and checked
                    // state at once.
                    if (mArticleBean.getIsLike() == 1) {
                        mArticleBean.setIsLike(0);
                        mArticleBean.setLikeTimes(mArticleBean.getLikeTimes() - 1);
                    } else {
                        mArticleBean.setIsLike(1);
                        mArticleBean.setLikeTimes(mArticleBean.getLikeTimes() + 1);
                    }
                    tvArticleBottomLikeTimes.setText(String.valueOf(mArticleBean.getLikeTimes()));
                    tvArticleBottomLikeTimes.setChecked(mArticleBean.getIsLike() == 1);
                    likeOrUnLikeArticle();
                }
                break;
            case R.id.tv_article_bottom_comment_times:
                //评论
                Intent intent = new Intent(this, ArticleCommentActivity.class);
                // Only the article id is passed, so the comment screen opens in article-comment
                // mode.
                intent.putExtra(ArticleCommentActivity.ARTICLE_ID, mArticleId);
                startActivity(intent);
                break;
            case R.id.tv_article_bottom_share:
                //分享
                if (mArticleBean != null) {
                    new YDShareDialog(this)
                            .setTitle(mArticleBean.getTitle())
                            .setContent(mArticleBean.getSmallNote())
                            .setShareUrl(UrlsDotNet.shareArticleUrl(mArticleBean.getId(), mArticleBean.getClassId()))
                            .setImage(new UMImage(this, UrlsDotNet.SERVER_URL + UrlsDotNet.encodeUrl(mArticleBean.getArticleUrl())))
                            .show();

                }
                break;
            case R.id.btn_notification:
                Intent notificationIntent = new Intent(this, NotificationActivity.class);
                startActivity(notificationIntent);
                break;
            default:
                break;
        }
    }


    /**
     * 获取文章详情
     */
    private void loadArticleDetail() {
        // When offline, the no-network state is shown and no request is made. The reload action
        // can retry later.
        if (! NetworkUtils.isConnected()) {
            stateLayout.showNoNetwork();
            return;
        }
        stateLayout.showLoading();
        String articleDetailUrl = Urls.getArticleDetails(mArticleId);
        OkHttpUtils.get().tag(this).url(articleDetailUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                stateLayout.showLoadFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                ArticleDetailResponse articleDetailResponse = parseJson(response, ArticleDetailResponse.class);
                // A null parse result and a false result flag both lead to the failed state, so
                // mArticleBean keeps its previous value.
                if (articleDetailResponse == null || ! articleDetailResponse.isResult()) {
                    stateLayout.showLoadFailed();
                } else {
                    stateLayout.showLoadSuccess();
                    showArticleDetailInfo(articleDetailResponse.getData());
                }
            }
        });
    }

    private void showArticleDetailInfo(ArticleDetailResponse.DataBean articleBean) {
        mArticleBean = articleBean;
        // The comment count comes only from this detail response; onResume refreshes the badge but
        // not this count.
        tvArticleBottomCommentTimes.setText(String.valueOf(articleBean.getCommentTimes()));
        tvArticleBottomLikeTimes.setText(String.valueOf(articleBean.getLikeTimes()));
        tvArticleBottomLikeTimes.setChecked(articleBean.getIsLike() == 1);
        String articleUrl = UrlsDotNet.articleDetailUrl(articleBean.getId(),articleBean.getClassId());
        ydProgressWebView.loadUrl(articleUrl);
    }

    public class JSInterface {
        @JavascriptInterface
        public void commentSomeOne(String jsonStr) {
            // The page passes the target comment as JSON. Its author id, comment id and nick open
            // the comment screen in reply mode with the nick as the hint.
            ReplaySomeOneResponse replaySomeOneResponse = parseJson(jsonStr, ReplaySomeOneResponse.class);
            Intent intent = new Intent(ArticleDetailsActivity.this, ArticleCommentActivity.class);
            intent.putExtra(ArticleCommentActivity.ARTICLE_ID, mArticleId);
            intent.putExtra(ArticleCommentActivity.COMMENT_USER_ID, replaySomeOneResponse.getCommentUserId());
            intent.putExtra(ArticleCommentActivity.COMMENT_ID, replaySomeOneResponse.getId());
            intent.putExtra(ArticleCommentActivity.COMMENT_USER_NICK, replaySomeOneResponse.getUserNick());
            intent.putExtra(ArticleCommentActivity.IS_COMMENT_ARTICLE, false);
            startActivity(intent);
        }

        @JavascriptInterface
        public void commentArticle(String str) {
            Intent intent = new Intent(ArticleDetailsActivity.this, ArticleCommentActivity.class);
            intent.putExtra(ArticleCommentActivity.ARTICLE_ID, mArticleId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void showArticleModel(String jsonStr) {
            final GoHotArticleResponse goHotArticleResponse = parseJson(jsonStr, GoHotArticleResponse.class);
            // Replaces the current article in place. Later likes, comments and shares use the new
            // id. The bridge calls in on a background thread, so the switch runs on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mArticleId = goHotArticleResponse.getId();
                    loadArticleDetail();
                }
            });
        }
    }

    /**
     * 获取消息数量
     */
    private void loadCommentAndLikeCount() {
        getRequest(Urls.getCommentAndLikeCount(), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String res) {
                NotificationCountResponse response = new Gson().fromJson(res, NotificationCountResponse.class);
                // When the response has no data, the badge keeps whatever visibility it had
                // before.
                if (response.getData() != null) {
                    int commentCount = response.getData().getComment();
                    int likeCount = response.getData().getZan();
                    if (commentCount > 0 || likeCount > 0) {//小于等于0不可见
                        tvNotification.setVisibility(View.VISIBLE);
                    } else {
                        tvNotification.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    private void likeOrUnLikeArticle() {
        // Like and unlike use the same URL, built from the article id alone. The null callback
        // means the response is not handled.
        String likeUrl = Urls.likeOrUnLikeArticle(mArticleId);
        getRequest(likeUrl, this, null);
    }
}

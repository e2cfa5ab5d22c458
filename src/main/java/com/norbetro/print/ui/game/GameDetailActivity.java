/*
 * Shows the detail page of one game item in a WebView. onCreate takes the serialized list bean
 * from the "data" extra and keeps it in mData. When the bean is present, it loads the URL built
 * from the bean's id through initWebviewConfig. That method sets up the WebView, its navigation
 * and progress callbacks and the "yd" JavaScript bridge. The share button and the bridge's
 * goComment both read mData, so they depend on the bean set in onCreate.
 */
package com.norbetro.print.ui.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.media.UMImage;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.game.GameListResp;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiGame;
import com.norbetro.print.view.YDHorizontalProgressBarWithNumber;
import com.norbetro.print.view.base.YDShareDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public class GameDetailActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.bottom_line)
    View bottomLine;
    /**
     * Shown only while the page is below 89 percent loaded; onProgressChanged drives its
     * visibility and value.
     */
    @BindView(R.id.progress)
    YDHorizontalProgressBarWithNumber progress;
    @BindView(R.id.wv_game)
    WebView wvGame;
    @BindView(R.id.activity_article_detail)
    LinearLayout activityArticleDetail;

    /** 数据模型 */
    private GameListResp.DataBean.DatasBean mData;

    /**
     * Left empty; the intent is read directly in onCreate instead.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        // Binding must follow setContentView so the annotated views exist before initWebviewConfig
        // touches wvGame and progress.
        ButterKnife.bind(this);
        GameListResp.DataBean.DatasBean data = (GameListResp.DataBean.DatasBean) getIntent().getSerializableExtra("data");
        mData = data;
        // Without the extra nothing is loaded and the WebView stays blank.
        if (data != null) {
            initWebviewConfig(ApiGame.gameDetails(data.getId()));
        }
    }

    @OnClick({R.id.btn_back, R.id.video_for_parents_message_item_title, R.id.iv_share, R.id.tv_title})
    public void onViewClicked(View view) {
        // Only back and share act; clicks on the other two bound ids match no case and do nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_share:// 分享
                share();
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {

        // The share dialog is filled from mData: the article title, the remark, a share link built
        // from the id, and an image whose path is URL-encoded and prefixed with the server root.
        new YDShareDialog(this)
                .setTitle(mData.getArticleTitle())
                .setContent(mData.getRemark())
                .setShareUrl(ApiGame.gameShareUrl(mData.getId()))
                .setImage(new UMImage(this, UrlsDotNet.SERVER_URL + UrlsDotNet.encodeUrl(mData.getTopImg())))
                .show();

        //分享计数
        String url = ApiGame.statisticShare(mData.getId());
        // The share counter request passes no callback, so nothing here waits for or checks its
        // reply. It is sent as soon as the dialog is shown, whether or not the user goes on to
        // share.
        OkHttpUtils.get().url(url).build().execute(null);
    }

    /**
     * 初始化webview
     */
    private void initWebviewConfig(String url) {


        // Wide viewport with overview mode lets the page's own viewport width set the layout and
        // start zoomed out to fit the screen, while zooming itself is turned off below.
        wvGame.getSettings().setUseWideViewPort(true);
        wvGame.getSettings().setLoadWithOverviewMode(true);
        wvGame.getSettings().setDefaultTextEncodingName("UTF-8");
        wvGame.getSettings().setJavaScriptEnabled(true);
        // No caching, so each load fetches the page from the network again.
        wvGame.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvGame.getSettings().setDomStorageEnabled(true);

        //是否支持放大缩小
        wvGame.getSettings().setBuiltInZoomControls(false);

        //是否加载文件通过URI
        wvGame.getSettings().setAllowFileAccess(true);

        //不显示webview缩放按钮
        wvGame.getSettings().setDisplayZoomControls(false);

        wvGame.getSettings().setSupportZoom(false);
        wvGame.loadUrl(url);

        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Applied only on Lollipop and later, where setMixedContentMode exists.
            wvGame.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        wvGame.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link is loaded inside this same WebView; returning true marks the
                // navigation as handled here, so no external browser opens.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the whole WebView is hidden rather than showing an error page.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        wvGame.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: at 40 the bar is shown with the value 40; at 89 or above it is hidden,
                // so the bar disappears before the page reports 100.
                if (newProgress < 89) {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                } else {
                    progress.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        //挂载js对象
        wvGame.addJavascriptInterface(new JSInterface(), "yd");

    }


    /****************************
     * js交互接口                            *
     ****************************/

    public class JSInterface {
        /**
         * Page scripts reach this as yd.goComment(); the annotation is what makes the method
         * callable from JavaScript on API 17 and later.
         */
        @JavascriptInterface
        public void goComment() {
            Intent intent = new Intent(GameDetailActivity.this, GameCommentActivity.class);

            // Passes the same bean under the same "data" key this activity reads, so the comment
            // screen gets the game being viewed.
            intent.putExtra("data", mData);
            startActivity(intent);
        }
    }
}

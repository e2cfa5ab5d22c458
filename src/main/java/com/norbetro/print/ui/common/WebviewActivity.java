/*
 * Shows a banner page in a ProgressWebView, with no JavaScript bridge and an optional share
 * button. handleIntent copies the address, title and share extras into fields. onCreate then
 * appends banner parameters to the address, shows the share button only when IS_SHARE is true, and
 * calls loadUrl. The hardware back key walks the page history before closing the screen. The share
 * button records a stats event and opens YDShareDialog.
 */
package com.norbetro.print.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.umeng.socialize.media.UMImage;
import com.norbetro.print.activities.R;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.ProgressWebView;
import com.norbetro.print.view.base.YDShareDialog;
import com.norbetro.print.view.statelayout.MultiStateLayout;

/**
 * Description:显示Banner的webview
 */
public class WebviewActivity extends BaseActivity {

    public static final String ACTION_URL = "mUrl";
    public static final String ACTION_TITLE = "title";

    /**
     * IS_SHARE switches the share button on; the other four extras fill the share dialog.
     */
    public static final String IS_SHARE = "is_share";
    public static final String SHARE_URL = "share_url";
    public static final String SHARE_CONTENT = "share_content";
    public static final String SHARE_IMG_URL = "share_img";
    public static final String SHARE_TITLE = "share_title";

    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;

    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 加载的地址
     */
    private String mUrl;
    /**
     * 标题
     */
    private String mTitle = "";

    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.wvActivity)
    ProgressWebView mWebView;

    private boolean mIsShare = false;
    private String shareUrl = "";
    private String mShareContent;
    private String mShareImg = "";
    private String mShareTitle = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity);
        ButterKnife.bind(this);
        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                // 重新加载
                loadUrl();
            }
        });
        // Runs once, after handleIntent has set mUrl and before the first load, so retries reuse
        // the extended address.
        mUrl = Urls.addBannerParams(mUrl);

        tvOperation.setVisibility(mIsShare ? View.VISIBLE : View.GONE);
        tvOperation.setText("分享");
        tvTitle.setText(mTitle);
        loadUrl();
    }


    @Override
    protected void handleIntent(Intent intent) {
        // A missing string extra sets its field to null, overriding the empty-string default. A
        // missing IS_SHARE gives false, so sharing is off unless a caller asks for it.
        mUrl = intent.getStringExtra(ACTION_URL);
        mTitle = intent.getStringExtra(ACTION_TITLE);

        mIsShare = intent.getBooleanExtra(IS_SHARE, false);
        shareUrl = intent.getStringExtra(SHARE_URL);
        mShareContent = intent.getStringExtra(SHARE_CONTENT);
        mShareImg = intent.getStringExtra(SHARE_IMG_URL);
        mShareTitle = intent.getStringExtra(SHARE_TITLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true in both branches, so the default back handling never closes the screen
        // while web history remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // 如果路由存在，则先出路由，出不了，再让其finish
            if (mWebView.canGoBack())
                mWebView.goBack();
            else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.btn_back, R.id.tv_operation})
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            finish();
        } else if (viewId == R.id.tv_operation) {
            // The stats event is recorded on every press, before the dialog opens.
            UMStatsService.functionStats(this, "screenad_share");

            shareBanner();

        }
    }

    /**
     * With no connection, the no-network view is shown and nothing loads; that view's reload
     * action, set in onCreate, calls this method again.
     */
    private void loadUrl() {
        if (!NetworkUtils.isConnected()) {
            stateLayout.showNoNetwork();
            return;
        }
        stateLayout.showLoadSuccess();
        mWebView.loadUrl(mUrl);
    }


    private void shareBanner() {
        UMImage image = new UMImage(this, mShareImg);
        new YDShareDialog(this)
                .setTitle(mShareTitle)
                .setContent(mShareContent)
                .setShareUrl(shareUrl)
                .setImage(image).show();
    }
}

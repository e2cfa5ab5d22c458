/*
 * Shows the student-mode resume screen as a web page. On creation it asks the server for a title
 * and a link, then configures the WebView and loads that link. Links clicked inside the page stay
 * in the WebView, and the back key steps back through its history before closing the screen. Load
 * progress drives a numbered progress bar, and the page's own title is used only when the header
 * is still empty. The overflow menu can switch back to the graduate-mode screen.
 */
package com.norbetro.print.ui.resume;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.MenuItem;
import com.norbetro.print.bean.resume.StudentRecommendResp;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiResume;
import com.norbetro.print.view.YDHorizontalProgressBarWithNumber;
import com.norbetro.print.view.base.YDMenu;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class Resume2StudentActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView                        btnBack;
    @BindView(R.id.tv_title)
    TextView                         tvTitle;
    @BindView(R.id.tv_operation)
    ImageView                        tvOperation;
    @BindView(R.id.wv_content)
    WebView                          wvContent;
    @BindView(R.id.progress)
    YDHorizontalProgressBarWithNumber progress;


    /**
     * No extras are read; the page address comes from the server.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume2_student);

        ButterKnife.bind(this);
        // The WebView is configured and loaded only from this request's success reply.
        loadAddress();
    }

    @OnClick({R.id.btn_back, R.id.tv_operation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_operation:
                showMenu();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both branches, so the superclass never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wvContent.canGoBack()) {
                wvContent.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry 0 records selection type 0 in AppConfigBean, opens the graduate-mode screen and
     * finishes this one. The graduate screen does the mirror step with type 1.
     */
    private void showMenu() {
        YDMenu menu = new YDMenu(this);
        menu.item(new MenuItem(R.drawable.ic_resume_menu_2_whom, "就业服务"));
        menu.item(new MenuItem(R.drawable.ic_resume_menu_education, "教育信息"));
        menu.setOnMenuItemClickedListener(new YDMenu.OnMenuItemClickedListener() {
            @Override
            public void onItemClicked(int index) {
                switch (index) {
                    case 0:
                        new AppConfigBean(Resume2StudentActivity.this).setLastSelectType(0);
                        startActivity(new Intent(Resume2StudentActivity.this, Resume2GraduateActivity.class));
                        finish();
                        break;
                    case 2:
                        startActivity(new Intent(Resume2StudentActivity.this, ResumeEduInfoActivity.class));
                        break;
                }
            }
        });
        menu.showAsDropDown(tvOperation, 0, -30);
    }

    /**
     * Progress is hidden on both outcomes. On success, the server title goes to the header and the
     * link goes to initWebviewConfig. On failure, only a message is shown and the WebView is never
     * configured or loaded.
     */
    private void loadAddress() {
        showProgress();
        String url = ApiResume.studentRecommend();
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        showMsg("地址无法加载");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        StudentRecommendResp resp = parseJson(response, StudentRecommendResp.class);
                        if (resp != null && resp.isResult() && resp.getData() != null) {
                            String title = resp.getData().getTitle();
                            String url = resp.getData().getLink();

                            tvTitle.setText(title);

                            initWebviewConfig(url);
                        } else {
                            // The fallback text is used only when parsing failed; a parsed failure
                            // shows whatever message the server sent.
                            showMsg(resp != null ? resp.getMsg() : "地址无法加载");
                        }
                    }
                });
    }

    /**
     * Turns on JavaScript and DOM storage and turns off caching, file access and zoom. It then
     * loads the URL and attaches the page clients and the script bridge.
     */
    private void initWebviewConfig(String url) {
        wvContent.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        wvContent.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        wvContent.getSettings().setDefaultTextEncodingName("UTF-8");
        wvContent.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network rather than from the cache.
        wvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvContent.getSettings().setDomStorageEnabled(true);
        wvContent.getSettings().setBuiltInZoomControls(false);
        wvContent.getSettings().setAllowFileAccess(false);
        wvContent.getSettings().setDisplayZoomControls(false);
        wvContent.getSettings().setSupportZoom(false);
        wvContent.loadUrl(url);
        // Mixed-content mode exists only from Lollipop, hence the version check; compatibility
        // mode lets some HTTP resources load inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error, the whole WebView is hidden.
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

        wvContent.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String titl) {
                super.onReceivedTitle(view, titl);
                // The server title set in loadAddress takes precedence; the page title fills the
                // header only when it is empty.
                if (TextUtils.isEmpty(tvTitle.getText().toString())) {
                    tvTitle.setText(titl);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown while progress is below 89 and hidden from 89 on. For example,
                // 50 shows the bar at 50, while 90 hides it.
                if (newProgress < 89) {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                } else {
                    progress.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Exposes a JSInterface instance to page scripts as the global object yd; only its methods
        // marked @JavascriptInterface are callable from the page.
        wvContent.addJavascriptInterface(new JSInterface(), "yd");
    }

    public class JSInterface {

        @JavascriptInterface
        public void doSth(String url) {

        }
    }
}

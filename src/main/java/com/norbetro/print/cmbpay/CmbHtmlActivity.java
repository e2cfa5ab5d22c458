/*
 * Shows a bank payment page in a WebView and hands the result to CmbPayActivity. onCreate binds
 * the views with ButterKnife, then initWb reads the "url", "params" and "backUrl" extras, sets up
 * the WebView and POSTs the params to the url. When a navigation link contains "morderid=", the
 * decoded link becomes the data of a CmbPayActivity launch and this screen closes. The hardware
 * back key and the toolbar back button follow one rule: step back through WebView history if
 * possible, otherwise open CmbPayActivity with backUrl as its data and close.
 */
package com.norbetro.print.cmbpay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseActivity;

import java.net.URLDecoder;

public class CmbHtmlActivity extends BaseActivity {
    /**
     * Read once from the launching Intent in initWb: loadUrl is the POST target, loadParams its
     * body, and backUrl the data given to CmbPayActivity when there is no page history left.
     */
    private String loadUrl;
    private String loadParams;
    private String backUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmb_html);
        // Binding must happen before initWb, because initWb uses wb directly and progressbar
        // through the chrome client.
        ButterKnife.bind(this);
        initWb();

    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    private void initWb() {
        loadUrl = getIntent().getStringExtra("url");
        loadParams = getIntent().getStringExtra("params");
        backUrl = getIntent().getStringExtra("backUrl");
        WebSettings webSettings = wb.getSettings();
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb.getSettings().setDomStorageEnabled(true);
        wb.getSettings().setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The body is loadParams converted with String.getBytes(), so it uses the platform default
        // charset.
        wb.postUrl(loadUrl, loadParams.getBytes());
        wb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching on the decoded text means a percent-encoded marker still counts, and
                // the decoded string, not the raw url, is what CmbPayActivity receives as its
                // data.
                String str = URLDecoder.decode(url);
                if (str.contains("morderid=")) {
                    Intent intent = new Intent(CmbHtmlActivity.this, CmbPayActivity.class);
                    intent.setData(Uri.parse(str));
                    startActivity(intent);
                    finish();
                    return true;
                } else {
                    // Every other link loads in this same WebView instead of an outside app, so
                    // true is returned because the load was handled here.
                    view.loadUrl(url);

                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The view is hidden after an error, and onPageStarted shows it again when the
                // next load begins.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                view.setVisibility(View.VISIBLE);
            }

        });
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, progress 50 shows the bar at 50, while 90 or 100 hides it.
                if (newProgress > 89) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//是否触发按键为back键
            // Page history is used up before the payment flow is left, so back first returns
            // through the bank pages.
            if (wb.canGoBack()) {
                wb.goBack(); // 后退
            } else {
                Intent intent = new Intent(this, CmbPayActivity.class);
                intent.setData(Uri.parse(backUrl));
                startActivity(intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        // Same rule as the back key in onKeyDown, so both exits behave alike.
        if (wb.canGoBack()) {
            wb.goBack(); // 后退
        } else {
            Intent intent = new Intent(this, CmbPayActivity.class);
            intent.setData(Uri.parse(backUrl));
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wb != null) {
            wb.destroy();
        }
    }
}

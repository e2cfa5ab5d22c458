/*
 * Shows a web page in a WebView: handleIntent stores the toBannerWeb extra, and onCreate passes it
 * through Urls.addBannerParams before loading it; the back button finishes the activity.
 */
package com.norbetro.print.ui.employment.subscibe;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;

public class BannerWebActivity extends BaseActivity {

    private static final String TAG = "BannerWebActivity";

    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.wb_banner_em_first)
    WebView mWbBannerEmFirst;
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web);
        ButterKnife.bind(this);

        // A plain WebViewClient makes links load inside this WebView instead of being handed to an
        // external browser.
        mWbBannerEmFirst.setWebViewClient(new WebViewClient());

        // If the extra was missing or empty, nothing is loaded and the page stays blank.
        if (webUrl != null && !webUrl.isEmpty()) {
            webUrl = Urls.addBannerParams(webUrl);

            mWbBannerEmFirst.loadUrl(webUrl);
        }

    }

    @Override
    protected void handleIntent(Intent intent) {
        webUrl = intent.getStringExtra("toBannerWeb");
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}

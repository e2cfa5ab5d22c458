/*
 * Extends the WebView from the com.tencent.smtt SDK with a thin progress bar along its top edge
 * and a fixed set of browser settings. Every constructor ends in initView, which builds the bar,
 * applies the settings and installs the two client classes. The chrome client drives the bar from
 * load progress. The view client hides the bar when a page finishes and decides for each link
 * whether to load it here or hand it to another app. Both clients forward their events to the
 * single optional onWebViewListener.
 */
package com.norbetro.print.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norbetro.print.utils.ColorUtil;

import java.util.Map;

public class ProgressWebView extends WebView {

    private final String NEW_APP_PACKAGE = "com.think.printer";
    private Context mContext;
    YDHorizontalProgressBarWithNumber progressbar;

    public ProgressWebView(Context context) {
        super(context);
        initView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);
        initView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initView(context);
    }


    private void initView(Context context) {

        // Kept so the link handler can start other apps with startActivity.
        mContext = context;

        //支持javascript
        getSettings().setJavaScriptEnabled(true);

        // The bar is a child view placed by absolute layout params at x 0, y 0, full width and 10
        // px high; its text is off and the unreached track has color 0, so only the reached part
        // shows.
        progressbar = new YDHorizontalProgressBarWithNumber(context, null);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0));
        progressbar.setReachedBarColor(ColorUtil.YD_COLOR_BLUE);
        progressbar.setIfDrawText(false);
        progressbar.setUnReachedBarColor(0);
        addView(progressbar);

        // Wide viewport plus overview mode make wide pages open zoomed out to fit the screen.
        getSettings().setUseWideViewPort(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        getSettings().setLoadWithOverviewMode(true);

        // Pinch zoom works through the built-in controls while the on-screen zoom buttons stay
        // hidden.
        getSettings().setSupportZoom(true);

        getSettings().setBuiltInZoomControls(true);

        getSettings().setDisplayZoomControls(false);

        getSettings().setDomStorageEnabled(true);

        getSettings().setDatabaseEnabled(true);
        getSettings().setAllowFileAccess(true);

        getSettings().setBuiltInZoomControls(true);

        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存

        // Cookies are accepted process-wide through the CookieManager singleton, not only for this
        // view.
        CookieManager.getInstance().setAcceptCookie(true);
        getSettings().setDomStorageEnabled(true);

        getSettings().setGeolocationEnabled(true);//允许H5使用地理定位

        setWebChromeClient(new WVChromeClient());

        setWebViewClient(new WVClient());

    }

    private class WVClient extends WebViewClient {

        //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every branch returns true, so the WebView never loads a URL by itself. The listed
            // schemes and hosts, and any URL containing ".apk", go out as ACTION_VIEW intents; all
            // other URLs are loaded here with loadUrl.
            if (url.contains("alipays://platformapi")) {
                try {
                    //自定义scheme协议，交给支付宝客户端处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // If no installed app handles the intent, ActivityNotFoundException is only
                    // logged and the tap does nothing.
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("weixin")) {
                try {
                    //自定义scheme协议，交给微信客户端处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (url.contains(NEW_APP_PACKAGE)) {
                try {
                    //此url交给新App打开
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("cmbmobilebank") || url.contains("szdl.cmbchina.com") || url.contains("dl.cmbimg.com") || url.contains(".apk")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                //如果不是以上的连接都给我加载自身的网页
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling stops loading any page whose certificate check fails, without asking the
            // user.
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The listener is told about the finished page after the bar is hidden and before the
            // base class runs.
            ProgressWebView.this.progressbar.setVisibility(GONE);//加载完网页进度条消失
            if (mListener != null) {
                mListener.onPageFinish(view);
            }
            super.onPageFinished(view, url);
        }
    }

    private class WVChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; below 100 it is shown again if hidden, so a new load after a
            // finished one brings it back. The listener gets every value, including 100.
            if (newProgress == 100) {
                ProgressWebView.this.progressbar.setVisibility(GONE);//加载完网页进度条消失
            } else {
                if (ProgressWebView.this.progressbar.getVisibility() == GONE)//开始加载网页时显示进度条
                    ProgressWebView.this.progressbar.setVisibility(VISIBLE);
                //设置进度值
                ProgressWebView.this.progressbar.setProgress(newProgress);
            }
            if (mListener != null) {
                mListener.onProgressChange(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Only one listener is kept; setting another replaces it, and null turns the callbacks off.
     */
    private onWebViewListener mListener;

    public void setOnWebViewListener(onWebViewListener listener) {
        mListener = listener;
    }

    public interface onWebViewListener {
        public void onProgressChange(WebView view, int progress);

        public void onPageFinish(WebView view);
    }
}

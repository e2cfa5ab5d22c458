/*
 * Rewrites the starting extras into the form WebviewActivity reads, then lets it set up the page.
 * It also adds calls that reload the page or pass a share result to the page's JavaScript.
 */
package com.norbetro.print.ui.common;

import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Web page of a banner, boot ad or campaign. Shown by WebviewActivity (layout activity_activity);
 * the callers name the page "share_url", and a banner's share button may link to a different
 * page ("share_btn_url").
 */
public class BannerDetailActivity extends WebviewActivity {

    public static final String SHARE_BTN_URL = "share_btn_url";

    @Override
    protected void handleIntent(Intent intent) {
        String pageUrl = intent.getStringExtra(SHARE_URL);
        // The page to open goes under ACTION_URL.
        intent.putExtra(ACTION_URL, pageUrl);
        String shareBtnUrl = intent.getStringExtra(SHARE_BTN_URL);
        // The shared link becomes the button's page only when one is given; otherwise the page
        // itself stays the shared link.
        if (!TextUtils.isEmpty(shareBtnUrl)) {
            intent.putExtra(SHARE_URL, shareBtnUrl);
        }
        // Banners pass is_share as a boolean, boot ads as an int (1 = share).
        Object isShare = intent.getExtras().get(IS_SHARE);
        if (isShare instanceof Integer) {
            // For example, 1 becomes true while 0 or 2 become false; a boolean value passes
            // through unchanged.
            intent.putExtra(IS_SHARE, (Integer) isShare == 1);
        }
        // Called last so that the parent sees the rewritten extras.
        super.handleIntent(intent);
    }

    /**
     * Loads the page again, e.g. after a purchase made from it has been paid.
     */
    public void reloadUrl() {
        mWebView.reload();
    }

    /**
     * Tells the page that it was shared to the given platform.
     */
    public void h5ShareCallBack(SHARE_MEDIA shareMedia) {
        mWebView.loadUrl("javascript:h5ShareCallBack('" + shareMedia.name() + "')");
    }
}

/*
 * Holds the base hosts used by the Api* builder classes and the helpers they call to finish a URL.
 * addCommonParams appends the app version, the platform tag and the current user's token, and
 * chooses ? or & by whether the URL already has a query. addShareParams does the same without the
 * token.
 */
package com.norbetro.print.utils.api;

import android.content.Context;

import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiBase {

    /**
     * SERVER_URL, SERVER_URL_JAVA_OLD and SERVER_URL_UPLOAD end in a slash, while the two .NET
     * hosts do not. All these fields are public and can be reassigned.
     */
    public static String SERVER_URL = "http://m.cloudprint.example/";
    public static String SERVER_URL_DOT_NET = "http://www.cloudprint.example";
    public static String SERVER_URL_DOT_NET_HTTPS = "https://www.cloudprint.example";
    public static String SERVER_URL_JAVA_OLD = "http://wx.cloudprint.example/";
    public static String SERVER_URL_UPLOAD = "http://upload.cloudprint.example/";

    private final String CHAR_SET = "utf-8";

    /**
     * An instance method, unlike the static helpers. If encoding fails, the exception is dropped
     * and the original value is returned unchanged.
     */
    public String encodeParams(String val) {
        try {
            val = URLEncoder.encode(val, CHAR_SET);
        } catch (UnsupportedEncodingException e) {
        }
        return val;
    }

    /**
     * 添加公共参数
     *
     * @param url url
     * @return 新的链接
     */
    public static String addCommonParams(String url) {
        Context context = YDApplication.getInstance().getApplicationContext();
        String vid = Tools.getCurrentVersion(context);
        String sjtype = "android";
        String token = YDApplication.getCurrentUser().getToken();
        // For example, "...checkAddrRestrict?userid=5" becomes
        // "...?userid=5&vid=<version>&sjtype=android&token=<token>".
        String splitChar = url.contains("?") ? "&" : "?";
        url += splitChar + "vid=" + vid + "&sjtype=" + sjtype + "&token=" + token;
        return url;
    }

    /**
     * 分享链接的公共参数：不带 token
     */
    public static String addShareParams(String url) {
        String vid = Tools.getCurrentVersion(YDApplication.getInstance().getApplicationContext());
        return url + (url.contains("?") ? "&" : "?") + "vid=" + vid + "&sjtype=android";
    }

    public static String getUserId() {
        return YDApplication.getCurrentUser().getUserId();
    }
}

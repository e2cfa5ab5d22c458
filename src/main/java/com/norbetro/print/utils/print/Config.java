/*
 * Registers Weixin and QQ Zone app credentials with the Umeng share library and turns on
 * authorization before user info is fetched. initPlatforms sets global PlatformConfig entries,
 * then replaces the share config on the UMShareAPI instance for the given Context.
 */
package com.norbetro.print.utils.print;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

public class Config {
    public static final String WX_SHARE_API_KEY = "YOUR_WX_SHARE_API_KEY";

    public static final String WX_SHARE_APP_ID = "YOUR_WX_SHARE_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String QQ_SHARE_APP_ID = "YOUR_QQ_SHARE_APP_ID";
    public static final String QQ_SHARE_APP_KEY = "YOUR_QQ_SHARE_APP_KEY";

    public static void initPlatforms(Context context) {
        PlatformConfig.setWeixin(WX_SHARE_APP_ID, WX_APP_SECRET);
        PlatformConfig.setQQZone(QQ_SHARE_APP_ID, QQ_SHARE_APP_KEY);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(context).setShareConfig(config);
    }

}

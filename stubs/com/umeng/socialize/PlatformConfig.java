/* Stand-in for Umeng share / social sign-in (com.umeng.socialize), not served: keeps the platform app keys. */
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinAppId;
    private static String weixinAppSecret;
    private static String qqAppId;
    private static String qqAppKey;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }

    /** The WeChat app id, for the WeChat callback activity. */
    public static String getWeixinAppId() {
        return weixinAppId;
    }
}

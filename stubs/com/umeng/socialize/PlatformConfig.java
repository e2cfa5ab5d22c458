/* Stand-in for Umeng share / social sign-in (com.umeng.socialize), not served: keeps the WeChat app id, the one
   key anything reads. */
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinAppId;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    /**
     * Both keys are ignored; Umeng's version stores them.
     */
    public static void setQQZone(String appId, String appKey) {
    }

    /** The WeChat app id, for the WeChat callback activity. */
    public static String getWeixinAppId() {
        return weixinAppId;
    }
}

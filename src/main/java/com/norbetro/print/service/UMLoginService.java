/*
 * Requests WeChat or QQ user info through Umeng's UMShareAPI and delivers the results to the
 * caller's auth listener. A null context makes either call a no-op, and a non-null one must be an
 * Activity.
 */
package com.norbetro.print.service;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMLoginService {

    /**
     * 获取微信登录授权
     */
    public void getWXAuthInfo(Context context, UMAuthListener umAuthListener) {
        if(context == null) return;
        UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * 获取QQ登录授权
     */
    public void getQQAuthInfo(Context context, UMAuthListener umAuthListener) {
        if(context == null) return;
        UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.QQ, umAuthListener);
    }
}

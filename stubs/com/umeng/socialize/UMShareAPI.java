/* Stand-in for Umeng share / social sign-in (com.umeng.socialize), not served: a host SDK that is not rebuilt.
   No one is signed in: getPlatformInfo reports onError on the main thread, unless a test has set the user info
   the platform answers with (setPlatformInfo). */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action code getPlatformInfo reports with. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static Map<String, String> platformInfo;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Tests only: the user info every platform's sign-in answers with; null means no one is signed in. */
    public static void setPlatformInfo(Map<String, String> info) {
        platformInfo = info;
    }

    /** Sign-in never asks a platform, so there is nothing for the config to steer. */
    public void setShareConfig(UMShareConfig shareConfig) {
    }

    /** No platform activity is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        final Map<String, String> info = platformInfo == null ? null : new HashMap<>(platformInfo);
        mainHandler.post(() -> {
            if (info == null) {
                listener.onError(platform, ACTION_GET_PROFILE,
                        new Throwable("not signed in: no " + platform + " app on this device"));
            } else {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, info);
            }
        });
    }
}

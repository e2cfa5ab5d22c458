/*
 * Sets up the shared libraries once at start: utilcode, the OkHttp client, Fresco, Umeng, share
 * platforms and the X5 web core. It keeps the running instance in a static field so that static
 * getters can build the user bean, the per-printer data and the Volley queue from it. The config
 * bean and the chat database are created lazily per instance. Umeng statistics start only when the
 * stored config says the user accepted the terms.
 */
package com.norbetro.print.activities;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.PrinterDataBean;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.db.DBCache;
import com.norbetro.print.network.OKHttpRequest;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.utils.print.Config;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

/**
 * The application: holds the signed-in user (SharedPreferences "userInfo" through UserBean), the
 * app config ("appConfig"), the chat database and the legacy Volley queue, and sets up the SDKs
 * the screens use.
 */
public class YDApplication extends Application {

    private static final String TAG = "YDApplication";

    /**
     * Set at the start of onCreate; the static getters below pass it to constructors, so they rely
     * on onCreate having run.
     */
    private static YDApplication instance;
    /**
     * One UserBean for the whole app, so values set through it are seen by every caller. Dropped by
     * clearUser() on sign-out; the next getCurrentUser() reads the store again.
     */
    private static UserBean user;
    /**
     * Created once on first request and then kept for the life of the process.
     */
    private static RequestQueue requestQueues;

    private AppConfigBean appConfig;
    private DBCache dbCache;
    /**
     * True while a chat screen is open, so incoming messages for it need no notification.
     */
    private boolean chatExist;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so later steps in this method can already use the static
        // getters.
        instance = this;

        // Also the activity stack that AppManager reads (utilcode's lifecycle tracking).
        Utils.init(this);

        // The OkHttpUtils client (5-minute timeouts) used by all network code.
        OKHttpRequest.initOKHttp();

        // Fresco's native memory chunks only load on a device; the JVM host (Robolectric) needs
        // Java buffers and no native code.
        boolean robolectric = "robolectric".equals(Build.FINGERPRINT);
        // Build.FINGERPRINT picks the memory type: heap buffers under Robolectric, native chunks
        // otherwise.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(robolectric ? MemoryChunkType.BUFFER_MEMORY : MemoryChunkType.NATIVE_MEMORY)
                .experiment().setNativeCodeDisabled(robolectric)
                .build());

        // Umeng analytics: pre-init always; statistics start only after the user accepted the
        // privacy terms (userAuth 1).
        UMConfigure.preInit(this, UMStatsService.UMENG_APP_KEY, UMStatsService.UMENG_CHANNEL_ID);
        // Reading the config here creates the cached AppConfigBean, so later getAppConfig calls
        // reuse it.
        if (getAppConfig().getUserAuth() == 1) {
            UMConfigure.submitPolicyGrantResult(this, true);
            UMConfigure.init(this, UMStatsService.UMENG_APP_KEY, UMStatsService.UMENG_CHANNEL_ID,
                    UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        UMStatsService.initUMConfig(this);
        UMStatsService.enableEncryption();

        // WeChat and QQ keys for share and social sign-in.
        Config.initPlatforms(this);

        // Tencent X5 web core for the web views and the document reader.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.i(TAG, "X5 view init finished, x5 core: " + isX5Core);
            }
        });
    }

    /**
     * Null until onCreate has run.
     */
    public static YDApplication getInstance() {
        return instance;
    }

    /**
     * After clearUser the field is null, so this call builds a fresh bean from storage.
     */
    public static UserBean getCurrentUser() {
        if (user == null) {
            user = new UserBean(instance);
        }
        return user;
    }

    /**
     * Only drops the cached bean; stored values are left to the bean's own code.
     */
    public static void clearUser() {
        user = null;
    }

    /**
     * Instance-side alias, so both call styles return the same bean.
     */
    public UserBean getUserInfo() {
        return getCurrentUser();
    }

    /**
     * Built on first use and then reused for this instance.
     */
    public AppConfigBean getAppConfig() {
        if (appConfig == null) {
            appConfig = new AppConfigBean(this);
        }
        return appConfig;
    }

    /**
     * Built on first call, so no database object exists until a screen asks for it.
     */
    public DBCache getDbCache() {
        if (dbCache == null) {
            dbCache = new DBCache(this);
        }
        return dbCache;
    }

    /**
     * Locally stored data of one printer (SharedPreferences "printerData:<id>").
     */
    public static PrinterDataBean getPrinterData(int printerId) {
        // A new bean on every call; nothing is cached per printer id.
        return new PrinterDataBean(instance, printerId);
    }

    /**
     * The Volley queue of the older screens, started on first use.
     */
    public static RequestQueue getRequestQueues() {
        if (requestQueues == null) {
            requestQueues = Volley.newRequestQueue(instance);
        }
        return requestQueues;
    }

    /**
     * Set by the chat screen so message handling can check whether a notification is needed.
     */
    public void setChatExist(boolean chatExist) {
        this.chatExist = chatExist;
    }

    public boolean isChatExist() {
        return chatExist;
    }
}

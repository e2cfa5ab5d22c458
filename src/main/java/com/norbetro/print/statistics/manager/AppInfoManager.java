/*
 * Static helpers that read app and device facts for statistics reporting, mostly by delegating to
 * the utilcode AppUtils, DeviceUtils, NetworkUtils and ScreenUtils classes. None of the methods
 * keeps state, so they can be called in any order once YDApplication exists.
 */
package com.norbetro.print.statistics.manager;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.norbetro.print.activities.YDApplication;

public class AppInfoManager {

    public static String getAppVersion() {
        // Looks up the version name by this app's own package name, read from the application
        // instance.
        return AppUtils.getAppVersionName(YDApplication.getInstance().getApplicationContext().getPackageName());
    }

    public static String getPhoneName() {
        return DeviceUtils.getModel();
    }

    public static String getPhoneSystem() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreenSize() {
        // Height comes first, so a 1920 by 1080 portrait screen gives "1920*1080".
        return ScreenUtils.getScreenHeight() + "*" + ScreenUtils.getScreenWidth();
    }

    public static String getNetworkType() {
        // Returns the enum constant's name rather than a display label.
        return NetworkUtils.getNetworkType().name();
    }

    public static String getNetworkOperatorName() {
        return NetworkUtils.getNetworkOperatorName();
    }

    public static String getIPAddress() {
        // The true argument asks for an IPv4 address.
        return NetworkUtils.getIPAddress(true);
    }

    public static String getMacAddress() {
        return DeviceUtils.getMacAddress();
    }


}

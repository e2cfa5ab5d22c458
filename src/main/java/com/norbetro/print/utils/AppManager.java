/*
 * Passes every call through to utilcode's ActivityUtils behind a single instance from
 * getAppManager. The manager keeps no state of its own, so each answer reflects utilcode's tracked
 * activity list at call time.
 */
package com.norbetro.print.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * The stack of open activities, as kept by utilcode's activity lifecycle tracking.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public int getActivityCount() {
        return ActivityUtils.getActivityList().size();
    }

    /**
     * Checks only whether an activity of exactly this class is in the tracked stack.
     */
    public boolean hasActivity(Class<? extends Activity> cls) {
        return ActivityUtils.isActivityExistsInStack(cls);
    }

    public void finishActivity(Activity activity) {
        ActivityUtils.finishActivity(activity);
    }

    public void finishActivity(Class<? extends Activity> cls) {
        ActivityUtils.finishActivity(cls);
    }
}

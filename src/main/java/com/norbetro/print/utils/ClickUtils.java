package com.norbetro.print.utils;

public class ClickUtils {
    private static final long INTERVAL = 1000;
    private static int lastViewId;
    private static long lastClickTime;

    /**
     * True for a second click on the same view within one second.
     */
    public static boolean isFastDoubleClick(int viewId) {
        long time = System.currentTimeMillis();
        if (viewId == lastViewId && time - lastClickTime < INTERVAL) {
            return true;
        }
        lastViewId = viewId;
        lastClickTime = time;
        return false;
    }
}

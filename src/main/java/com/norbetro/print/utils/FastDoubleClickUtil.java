/*
 * Reports whether a call comes within one second of the last accepted call, using one shared
 * static timestamp.
 */
package com.norbetro.print.utils;

public class FastDoubleClickUtil {

    private static long lastclickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastclickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        // Only accepted calls move the timestamp, so rapid taps stay blocked until a full second
        // after the last accepted one.
        lastclickTime = time;
        return false;
    }
}

/*
 * Converts between dp and pixels using the screen density, read once at class load.
 */
package com.norbetro.print.utils;

import com.norbetro.print.activities.YDApplication;

/**
 * dp 与 px 的换算
 */
public class DensityUtil {
    private static final float DENSITY = YDApplication.getInstance().getResources().getDisplayMetrics().density;

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest int: at density 2.0,
        // 10.3 dp gives 21.1, so 21.
        return (int) (0.5F + dp * DENSITY);
    }

    public static int px2dip(float px) {
        return (int) (0.5F + px / DENSITY);
    }

}

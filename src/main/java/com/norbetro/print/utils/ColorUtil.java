/*
 * Fixed packed ARGB colour ints, built once at class load; rgb gives full opacity, while the argb
 * values use partial alpha, such as 0x46 out of 0xFF, for translucent fills.
 */
package com.norbetro.print.utils;

import android.graphics.Color;

public class ColorUtil {

    final public static int COLOR_MALE = Color.rgb(0x81, 0xbf, 0xfe);
    final public static int COLOR_FEMALE = Color.rgb(254, 147, 175);
    final public static int YD_COLOR_RED = Color.rgb(237, 28, 36);
    final public static int YD_COLOR_BLUE = Color.rgb(5, 124, 255);
    final public static int YD_COLOR_GREEN = Color.rgb(31, 204, 122);
    final public static int YD_COLOR_GRAY = Color.rgb(128, 128, 128);
    final public static int YD_SCAN_MASK = Color.argb(0x46, 0, 0, 0);
    final public static int YD_SCAN_RECT = Color.argb(0x64, 0, 0, 0);
    final public static int YD_MAP_RADIUS_FILL_COLOR = Color.argb(0x64, 110, 191, 255);

}

/*
 * Static helpers for toasts, compound drawables, version checks, input checks, time strings,
 * Chinese numerals, screen metrics, downsizing images for upload, and a once-per-version welcome
 * flag. They share no state. needToShowWelcomPage is the only helper that writes anything, to the
 * appConfig preferences.
 */
package com.norbetro.print.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.RegexUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class Tools {

    /**
     * Indexed by week - 1 in intToZH, valid for weeks 1 to 7 only.
     */
    private static final String[] WEEK_ZH = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * Indexed directly by a digit from 0 to 9 in int2ZH.
     */
    private static final String[] NUM_ZH = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static void makeToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void makeToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void setCompoundDrawablesLeft(Context context, TextView textView, int resId) {
        Drawable[] drawables = textView.getCompoundDrawables();
        // getCompoundDrawables returns left, top, right, bottom; the other three are kept and only
        // one slot is replaced.
        textView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(context, resId), drawables[1], drawables[2], drawables[3]);
    }

    public static void setCompoundDrawablesRight(Context context, TextView textView, int resId) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], getDrawable(context, resId), drawables[3]);
    }

    // 0 clears the drawable
    private static Drawable getDrawable(Context context, int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    /**
     * versionName of the installed package; sent as "vid" with every request.
     */
    public static String getCurrentVersion(Context context) {
        try {
            // Returns an empty string instead of throwing when the package info cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares version names part by part as numbers, so 1.10 is after 1.9. A missing part counts
     * as 0; a part that is not a number is compared as text.
     */
    public static int compareVersions(String a, String b) {
        // split takes a regex, so the dot is escaped. Trailing empty parts are dropped, so "1.0."
        // becomes 1 and 0.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // For "1.10" against "1.9", part 0 is equal and Long.compare(10, 9) is positive. For "1.2"
        // against "1.2.0", the missing third part counts as "0", so the result is 0.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
            } catch (NumberFormatException e) {
                // If either part is not a number, both parts are compared as text, so "2a" comes
                // after "10" by character order. Only the sign of the result is meaningful.
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * A positive amount with at most two decimals, e.g. "10", "0.5", "12.34".
     */
    public static boolean isMoney(String money) {
        // The regex rejects leading zeros ("01"), a bare ".5" and three decimals ("1.234"). "0"
        // and "0.00" match, but the check below rejects them because they are not above zero.
        if (money == null || !money.matches("^(0|[1-9]\\d*)(\\.\\d{1,2})?$")) {
            return false;
        }
        return Double.parseDouble(money) > 0;
    }

    public static ArrayList<String> getArrayList(String[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    public static boolean checkNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the pattern TimeUtils.string2Millis reads back.
     */
    public static String convertTimeToStr(long time) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // time uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    public static String getCurrentTime() {
        return convertTimeToStr(System.currentTimeMillis());
    }

    public static Boolean isMobile(String phone) {
        return RegexUtils.isMobileSimple(phone);
    }

    /**
     * Digits and the spaces WithDelEditText puts between the groups of a phone number.
     */
    public static Boolean checkNumber(String text) {
        // Empty text also passes, since * allows zero characters.
        return text.matches("[0-9 ]*");
    }

    /**
     * Weekday 1..7 as 一..日 ("周" + result).
     */
    public static String intToZH(int week) {
        // Values outside 1 to 7, such as 0 or 8, fall through to int2ZH.
        if (week >= 1 && week <= 7) {
            return WEEK_ZH[week - 1];
        }
        return int2ZH(week);
    }

    /**
     * A number below 100 in Chinese numerals: 4 gives 四, 12 gives 十二, 20 gives 二十.
     */
    public static String int2ZH(int number) {
        // Precondition: number must not be negative; a value below 0 indexes NUM_ZH below 0 and
        // throws ArrayIndexOutOfBoundsException.
        if (number < 10) {
            return NUM_ZH[number];
        }
        if (number >= 100) {
            return String.valueOf(number);
        }
        // 35 gives tens 3 and ones 5, so 三十五; 10 gives tens 1 and ones 0, so just 十.
        int tens = number / 10;
        int ones = number % 10;
        return (tens == 1 ? "" : NUM_ZH[tens]) + "十" + (ones == 0 ? "" : NUM_ZH[ones]);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Long side over short side, comparable with a camera size's width / height.
     */
    public static float getScreenRatio(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For a 1080 × 2340 screen the result is 2340 / 1080 ≈ 2.17 in either orientation.
        return (float) Math.max(metrics.widthPixels, metrics.heightPixels)
                / Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Decodes the picture scaled down to at most 800 x 480 and recompressed to about 100 KB, for
     * upload.
     */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass decodes bounds only, no pixels. For an unreadable file outWidth and outHeight
        // are -1, the loop below never runs, and the full decode returns null.
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // sampleSize doubles while one more halving would still leave the long side at 800 or
        // more, or the short side at 480 or more. For 4000 × 3000, 2 gives 2000 × 1500, 4 gives
        // 1000 × 750, and 8 gives 500 × 375, which is below both. So 4 is used, and the bitmap is
        // about 1000 × 750.
        while (longSide / (sampleSize * 2) >= 800 || shortSide / (sampleSize * 2) >= 480) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down from 100 by 10. It stops at the first size at or under 102400 bytes,
        // or at quality 10, so the result can still be larger than that.
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The working bitmap is recycled; the returned bitmap is a fresh decode of the JPEG bytes
        // and so carries the compression loss.
        bitmap.recycle();
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /**
     * True on the first start of each installed version; that start is recorded.
     */
    public static boolean needToShowWelcomPage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appConfig", Context.MODE_PRIVATE);
        String version = getCurrentVersion(context);
        // Compares with the version stored the last time the welcome page was shown; a new install
        // or an update does not match.
        if (version.equals(preferences.getString("welcomeVersion", ""))) {
            return false;
        }
        // apply writes to disk in the background, but the in-memory preferences see the value at
        // once, so a second call in the same run returns false.
        preferences.edit().putString("welcomeVersion", version).apply();
        return true;
    }
}

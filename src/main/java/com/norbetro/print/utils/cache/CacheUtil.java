/*
 * Stores and reads string values by key in the app-private SharedPreferences file "cache", which
 * is fetched through the application instance the first time either method needs it. The three
 * constants are key names for home screen data.
 */
package com.norbetro.print.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.norbetro.print.activities.YDApplication;

public class CacheUtil {
    public final static String CACHE_HOME_BANNER = "cache_home_banner";
    public final static String CACHE_HOME_ARTICLE = "cache_home_article";
    public static final String CACHE_HOME_FRIEND = "cache_home_friend";

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    public static void writeInCache(String key, String value) {
        // The editor is made only on the first write. The test is on editor, not
        // sharedPreferences, so a read that already set sharedPreferences still leads here to
        // build the editor.
        if (editor == null) {
            sharedPreferences = YDApplication.getInstance().getApplicationContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }
        editor.putString(key, value);
        editor.apply();
    }

    public static String getFromCache(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = YDApplication.getInstance().getApplicationContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
        }
        // An absent key gives null.
        return sharedPreferences.getString(key, null);
    }
}

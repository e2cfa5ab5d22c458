/*
 * Wraps a private SharedPreferences store named "articleCache", taken from the application
 * instance, offering string reads and writes by key plus a stored animation flag and a stored long
 * time value. The constructor obtains the store and one editor that every setter shares, so no
 * method works before construction. String writes go through apply, while the flag and time
 * setters use commit.
 */
package com.norbetro.print.bean.article;

import android.content.Context;
import android.content.SharedPreferences;

import com.norbetro.print.activities.YDApplication;

public class ArticleCache {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private boolean isShowAnimation;
    private long divinationTime;


    public ArticleCache() {
        if (null == preferences){
            preferences = YDApplication.getInstance().getSharedPreferences("articleCache", Context.MODE_PRIVATE);
        }
        editor = preferences.edit();
    }

    public void writeInCache(String key, String value){
        editor.putString(key, value);
        editor.apply();
    }

    public String getFromCache(String key){
        // A key never written reads back as an empty string, not null.
        return preferences.getString(key,"");
    }

    public boolean isShowAnimation() {
        isShowAnimation = preferences.getBoolean("isShowAnimation",false);
        return isShowAnimation;
    }

    public void setShowAnimation(boolean showAnimation) {
        isShowAnimation = showAnimation;
        editor.putBoolean("isShowAnimation",showAnimation);
        editor.commit();
    }

    public long getDivinationTime() {
        divinationTime = preferences.getLong("divinationTime",0);
        return divinationTime;
    }

    public void setDivinationTime(long divinationTime) {
        this.divinationTime = divinationTime;
        editor.putLong("divinationTime",divinationTime);
        editor.commit();
    }
}

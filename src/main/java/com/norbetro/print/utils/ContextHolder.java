/*
 * Returns the YDApplication instance as a Context, for code that is not handed one.
 */
package com.norbetro.print.utils;

import android.content.Context;

import com.norbetro.print.activities.YDApplication;

/**
 * The application context for helpers that are not handed one.
 */
public class ContextHolder {
    public static Context getContext() {
        return YDApplication.getInstance();
    }
}

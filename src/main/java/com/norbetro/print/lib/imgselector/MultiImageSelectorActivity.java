/*
 * Only fills in SelectPhotoActivity's hooks. handleIntent turns the two extras into a limit,
 * getMaxCount hands that limit back, and getResultKey names the extra the picked paths go under.
 */
package com.norbetro.print.lib.imgselector;

import android.content.Intent;

import com.norbetro.print.ui.common.SelectPhotoActivity;

/**
 * Picks up to "max_select_count" pictures ("select_count_mode" 1 = several, 0 = one) for the
 * older screens and returns their file paths as the ArrayList<String> extra "select_result".
 */
public class MultiImageSelectorActivity extends SelectPhotoActivity {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_MULTI = 1;

    /**
     * This limit applies when multi mode is asked for without a count, and before handleIntent
     * runs.
     */
    private int mMaxCount = 9;

    @Override
    protected void handleIntent(Intent intent) {
        // A missing mode counts as multi, and any other value, not just 0, means one picture.
        if (intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI) {
            mMaxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        } else {
            mMaxCount = 1;
        }
    }

    @Override
    protected int getMaxCount() {
        return mMaxCount;
    }

    @Override
    protected String getResultKey() {
        return EXTRA_RESULT;
    }
}

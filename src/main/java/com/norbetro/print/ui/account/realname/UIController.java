/*
 * Holds the shared branch value and two helpers that start MainActivity on a given tab and close
 * the calling activity.
 */
package com.norbetro.print.ui.account.realname;

import android.content.Intent;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.ui.base.BaseActivity;

public class UIController {

    public static final int BRANCH_UPLOAD = 0;
    public static final int BRANCH_PRINT = 1;
    public static final int BRANCH_MINE = 2;
    public static final int BRANCH_SCAN = 3;

    /**
     * Static and shared by the real-name fragments to choose where back leads; it is 0, which is
     * BRANCH_UPLOAD, until it is assigned.
     */
    public static int mBranch;

    public static void go2Print(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("currentIndex", 1);
        activity.startActivity(intent);
        // Finishing after the start removes the calling activity, so back does not return to it.
        activity.finish();
    }


    public static void go2Mine(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("currentIndex", 4);
        activity.startActivity(intent);
        activity.finish();
    }
}

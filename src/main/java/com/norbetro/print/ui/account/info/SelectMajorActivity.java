/*
 * Hosts the major selection flow, starting at SelectMajorStep1Fragment with the toolbar hidden.
 * Its constants are the request code and the result extra keys that EditMyInfoActivity reads.
 */
package com.norbetro.print.ui.account.info;

import android.content.Intent;

import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;

public class SelectMajorActivity extends BaseFragmentActivity {

    public static final int SELECT_MAJOR_REQUEST_CODE = 3001;
    public static final String XUE_ID = "xue_id";
    public static final String CLASS_ID = "class_id";
    public static final String MAJOR_ID = "major_id";
    public static final String MAJOR_NAME = "major_name";

    @Override
    protected BaseFragment getFirstFragment() {
        setToolBarVisible(false);
        return new SelectMajorStep1Fragment();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}

package com.norbetro.print.ui.account.info;

import android.content.Intent;
import android.os.Bundle;

import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;

/**
 * Region picker: province (SelectSchoolStep1Fragment), city (Step2), school (Step3). The "step"
 * extra says where it stops: 1 returns province_id and province_NAME; 2 returns province_id,
 * province_NAME, city_id and city_name; 3 (the default) returns province_id, city_id, school_id and
 * school_name. The steps set the result.
 */
public class SelectSchoolActivity extends BaseFragmentActivity {

    public static final String STEP = "step";

    private int mStep = 3;

    @Override
    protected BaseFragment getFirstFragment() {
        // The steps carry their own title bars.
        setToolBarVisible(false);
        SelectSchoolStep1Fragment fragment = new SelectSchoolStep1Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STEP, mStep);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleIntent(Intent intent) {
        mStep = intent.getIntExtra(STEP, 3);
    }
}

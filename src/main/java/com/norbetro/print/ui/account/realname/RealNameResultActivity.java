/*
 * Picks the first fragment to show from the real-name status and the intent extras. A user who is
 * real-named sees RealNameSuccessFragment when "data" equals "result" and RealNameInfoFragment
 * otherwise. Anyone else sees RealNameFailedFragment with the "msg" extra.
 */
package com.norbetro.print.ui.account.realname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;

public class RealNameResultActivity extends BaseFragmentActivity {

    String msg = null;
    /**
     * Both fields are overwritten in handleIntent. getStringExtra returns null for a missing
     * extra, and TextUtils.equals accepts that null.
     */
    String data = "";

    @Override
    protected void handleIntent(Intent intent) {
        msg = intent.getStringExtra("msg");
        data = intent.getStringExtra("data");
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // The outcome depends on AccountPresenter.isRealName, not on the extras. An intent whose
        // "data" is "result" still shows the failed fragment if that check is false.
        if (AccountPresenter.isRealName()) {
            if (TextUtils.equals("result", data)) {
                return new RealNameSuccessFragment();
            } else {
                return new RealNameInfoFragment();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("msg", msg);
            RealNameFailedFragment realNameFailedFragment = new RealNameFailedFragment();
            realNameFailedFragment.setArguments(bundle);
            return realNameFailedFragment;
        }
    }
}

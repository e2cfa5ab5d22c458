/*
 * Hosts the phone-number change flow: it hides the toolbar, hands the base activity a new
 * ChangePhoneStep1Fragment and ignores its launching intent.
 */
package com.norbetro.print.ui.account.phone;

import android.content.Intent;

import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;

public class ChangePhoneActivity extends BaseFragmentActivity {

    @Override
    protected BaseFragment getFirstFragment() {
        setToolBarVisible(false);
        return new ChangePhoneStep1Fragment();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}

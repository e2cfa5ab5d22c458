/*
 * Hosts the password reset flow: it hides the toolbar, gives the base activity a new
 * ResetPwdStep1Fragment and never reads its intent.
 */
package com.norbetro.print.ui.account.pwd;

import android.content.Intent;

import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;

public class ResetPwdActivity extends BaseFragmentActivity {

    @Override
    protected BaseFragment getFirstFragment() {
        setToolBarVisible(false);
        return new ResetPwdStep1Fragment();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}

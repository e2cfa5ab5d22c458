/*
 * Hosts the real-name flow, starting at RealNameStep1Fragment with the toolbar hidden. When a new
 * intent is delivered to a running instance, its data string is passed to the single registered
 * OnRealNameFinishedListener, if any.
 */
package com.norbetro.print.ui.account.realname;

import android.content.Intent;

import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;

public class RealNameActivity extends BaseFragmentActivity {

    public OnRealNameFinishedListener onRealNameFinishedListener;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected BaseFragment getFirstFragment() {
        setToolBarVisible(false);
        return new RealNameStep1Fragment();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getDataString is null for an intent without data. That null is passed to the listener
        // unchanged.
        String data = intent.getDataString();
        if (onRealNameFinishedListener != null) {
            onRealNameFinishedListener.onRealNameFinished(data);
        }
    }

    public interface OnRealNameFinishedListener {
        void onRealNameFinished(String result);
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setOnRealNameFinishedListener(OnRealNameFinishedListener onRealNameFinishedListener) {
        this.onRealNameFinishedListener = onRealNameFinishedListener;
    }

}

/*
 * Picks the first fragment from the int extra "fragment_index": 0 gives UploadFromPCFragment, 1
 * UploadQQFileListFragment, 2 UploadWXFileListFragment, and 3 or any other value
 * LocalFileFragment.
 */
package com.norbetro.print.ui.file;

import android.content.Intent;

import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;

/**
 * 主要作为入口,根据传递过来的fragment type显示不同的内容
 */

public class MainFileActivity extends BaseFragmentActivity {
    private int mFragmentIndex = 0;

    @Override
    protected BaseFragment getFirstFragment() {
        setToolBarVisible(false);
        switch (mFragmentIndex) {
            case 0:
                return new UploadFromPCFragment();
            case 1:
                return new UploadQQFileListFragment();
            case 2:
                return new UploadWXFileListFragment();
            case 3:
            default:
                return new LocalFileFragment();

        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra gives 0. getFirstFragment follows this value only if handleIntent has
        // run before it.
        mFragmentIndex = intent.getIntExtra("fragment_index", 0);
    }
}

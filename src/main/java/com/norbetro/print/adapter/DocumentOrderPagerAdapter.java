/*
 * Drives a two-page tab pager that shows the user's document orders on page 0 and collected
 * documents on page 1. Tab titles come from MyDocumentOrderActivity.myTabs, read by page position.
 */
package com.norbetro.print.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norbetro.print.ui.doclib.MyCollectedDocumentFragment;
import com.norbetro.print.ui.doclib.MyDocumentOrderActivity;
import com.norbetro.print.ui.doclib.MyDocumentOrderFragment;

public class DocumentOrderPagerAdapter extends FragmentPagerAdapter {
    private final int DOCUMENT_ORDER_FRAGMENT = 0;
    private final int DOCUMENT_COLLECT_FRAGMENT = 1;

    public DocumentOrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // getCount fixes the count at two, so only positions 0 and 1 reach this switch; any other
        // position would return null.
        switch (position) {
            case DOCUMENT_ORDER_FRAGMENT:
                fragment = new MyDocumentOrderFragment();
                break;

            case DOCUMENT_COLLECT_FRAGMENT:
                fragment = new MyCollectedDocumentFragment();
                break;
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // myTabs must have at least two entries, or the second tab title throws
        // ArrayIndexOutOfBoundsException.
        return MyDocumentOrderActivity.myTabs[position];
    }

    @Override
    public int getCount() {
        return 2;
    }
}

/*
 * Maps the three positions of the print tab to new fragments. Titles and count come from
 * PrintFragment.mPrintIndicators, so that array and the position constants must keep the same
 * order and length.
 */
package com.norbetro.print.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norbetro.print.ui.home.PendingPrintFragment;
import com.norbetro.print.ui.home.PrintFragment;
import com.norbetro.print.ui.home.PrintedFragment;
import com.norbetro.print.ui.print.CloudFileFragment;

/**
 * The three pages of the print tab, in the order of PrintFragment.mPrintIndicators: my cloud
 * files, orders waiting to print, print history.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {
    /**
     * Positions must match the title order in mPrintIndicators.
     */
    private static final int CLOUD_FILE_FRAGMENT = 0;
    private static final int PENDING_PRINT_FRAGMENT = 1;
    private static final int PRINTED_FRAGMENT = 2;

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case CLOUD_FILE_FRAGMENT:
                return new CloudFileFragment();
            case PENDING_PRINT_FRAGMENT:
                return new PendingPrintFragment();
            case PRINTED_FRAGMENT:
            // Any other position also builds PrintedFragment.
            default:
                return new PrintedFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the title array directly, so a position beyond its length throws.
        return PrintFragment.mPrintIndicators[position];
    }

    @Override
    public int getCount() {
        // A title added to the array without a matching case gets PrintedFragment.
        return PrintFragment.mPrintIndicators.length;
    }
}

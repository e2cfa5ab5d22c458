/*
 * Supplies the four local file tabs in a fixed order: Word, PDF, Excel, then PowerPoint.
 * FragmentPagerAdapter keeps pages it has created, so getItem is asked for a new fragment only
 * when none exists yet for that position.
 */
package com.norbetro.print.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norbetro.print.ui.file.ExcelFragment;
import com.norbetro.print.ui.file.PDFFragment;
import com.norbetro.print.ui.file.PPTFragment;
import com.norbetro.print.ui.file.WordFragment;

public class LocalFilePagerAdapter extends FragmentPagerAdapter {

    /**
     * These indexes set the tab order, and getCount must stay equal to how many of them there are.
     */
    private static final int WORD_FRAGMENT = 0;
    private static final int PDF_FRAGMENT = 1;
    private static final int EXCEL_FRAGMENT = 2;
    private static final int PPT_FRAGMENT = 3;

    public LocalFilePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 3 falls through the switch and returns null.
        Fragment fragment = null;
        switch (position) {
            case PDF_FRAGMENT:
                fragment = new PDFFragment();
                break;
            case WORD_FRAGMENT:
                fragment = new WordFragment();
                break;
            case PPT_FRAGMENT:
                fragment = new PPTFragment();
                break;
            case EXCEL_FRAGMENT:
                fragment = new ExcelFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Matches the four page constants above.
        return 4;
    }
}

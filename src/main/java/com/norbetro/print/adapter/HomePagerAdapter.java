/*
 * Creates the six main pages of MainActivity by position. Index 5 and any unknown index produce
 * the document list, so the count of 6 covers indices 0 to 5.
 */
package com.norbetro.print.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norbetro.print.ui.home.DocumentFragment;
import com.norbetro.print.ui.home.HomeFragment;
import com.norbetro.print.ui.home.MineFragment;
import com.norbetro.print.ui.home.PGCDocumentFragment;
import com.norbetro.print.ui.home.PrintFragment;
import com.norbetro.print.ui.home.VideoFragment;

/**
 * The pages of MainActivity, in the order of its setCurrentPager indices: home, print, documents,
 * video, mine, and the featured documents that the documents page switches to.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    /**
     * Page positions; they must stay in the order MainActivity uses for its page indices.
     */
    private static final int HOME_FRAGMENT = 0;
    private static final int PRINT_FRAGMENT = 1;
    private static final int PGC_DOCUMENT_FRAGMENT = 2;
    private static final int VIDEO_FRAGMENT = 3;
    private static final int MINE_FRAGMENT = 4;
    private static final int DOCUMENT_FRAGMENT = 5;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for a position, so each
        // page is built once per fragment manager.
        switch (position) {
            case HOME_FRAGMENT:
                return new HomeFragment();
            case PRINT_FRAGMENT:
                return new PrintFragment();
            case PGC_DOCUMENT_FRAGMENT:
                return new PGCDocumentFragment();
            case VIDEO_FRAGMENT:
                return new VideoFragment();
            case MINE_FRAGMENT:
                return new MineFragment();
            case DOCUMENT_FRAGMENT:
            // Any position not listed also gets DocumentFragment.
            default:
                return new DocumentFragment();
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of indices above; a larger count would show extra
        // DocumentFragments.
        return 6;
    }
}

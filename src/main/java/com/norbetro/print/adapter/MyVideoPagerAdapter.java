/*
 * Supplies the three pages of the my-video screen: video orders, collected courses and watch
 * history. getItem creates a new fragment for positions 0 to 2 and records it in fragmentHashMap,
 * so getCurrentFragment can return it later. Titles are read from MyVideoActivity.myTabs by the
 * same position.
 */
package com.norbetro.print.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norbetro.print.ui.vidoe.MyCollectedVideoFragment;
import com.norbetro.print.ui.vidoe.MyVideoActivity;
import com.norbetro.print.ui.vidoe.MyVideoHistoryFragment;
import com.norbetro.print.ui.vidoe.MyVideoOrderFragment;

import java.util.HashMap;

public class MyVideoPagerAdapter extends FragmentPagerAdapter {
    /**
     * Filled only inside getItem; a later call for the same position overwrites the earlier entry.
     */
    HashMap<Integer, Fragment> fragmentHashMap = new HashMap<Integer, Fragment>();

    public MyVideoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    private final int VIDEO_ORDER_FRAGMENT = 0;     // 视频订单
    private final int VIDEO_COLLECT_FRAGMENT = 1;   // 收藏课程
    private final int VIDEO_HISTORY_FRAGMENT = 2;   // 观看历史

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // A position outside 0 to 2 returns null; getCount keeps the pager within that range.
        switch (position) {
            case  VIDEO_ORDER_FRAGMENT:
                fragment = new MyVideoOrderFragment();

                fragmentHashMap.put(VIDEO_ORDER_FRAGMENT, fragment);
                break;

            case  VIDEO_COLLECT_FRAGMENT:
                fragment = new MyCollectedVideoFragment();

                fragmentHashMap.put(VIDEO_COLLECT_FRAGMENT, fragment);
                break;

            case  VIDEO_HISTORY_FRAGMENT:
                fragment = new MyVideoHistoryFragment();

                fragmentHashMap.put(VIDEO_HISTORY_FRAGMENT, fragment);
                break;


            default:
                break;
        }

        return fragment;
    }

    /**
     * Returns null for a position whose getItem has not yet run on this adapter instance.
     */
    public Fragment getCurrentFragment(Integer position){
        return fragmentHashMap.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return MyVideoActivity.myTabs[position];
    }

    @Override
    public int getCount() {
        return 3;
    }
}

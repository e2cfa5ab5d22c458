/*
 * Feeds fragments from a replaceable list to a pager and keeps an optional parallel list of tab
 * views indexed like the pages. Page count follows whatever list was last set.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the employment screens. The fragments are set with setFragmentList; the optional title
 * views, one per page, are handed to the tabs through getTitleView.
 */
public class EmFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so the pager shows no pages until setFragmentList is called.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<View> mTitleViews;

    /**
     * This constructor leaves mTitleViews null, so getTitleView works only with the other one.
     */
    public EmFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public EmFragmentAdapter(FragmentManager fm, Context context, List<View> titleViews) {
        super(fm);
        mTitleViews = titleViews;
    }

    /**
     * The list is stored as given, and the pager is told to recount at once.
     */
    public void setFragmentList(List<Fragment> fragmentList) {
        mFragmentList = fragmentList;
        notifyDataSetChanged();
    }

    /**
     * Position must be within the title list given to the constructor.
     */
    public View getTitleView(int position) {
        return mTitleViews.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}

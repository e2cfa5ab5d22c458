/*
 * An indicator bound to a ViewPager. It is itself a page-change listener, can start at a given
 * position, accepts an extra page-change listener, and refreshes when the pages change.
 */
package com.norbetro.print.openfire;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}

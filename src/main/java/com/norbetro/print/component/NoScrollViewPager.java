/*
 * Turns off both touch paths of ViewPager by returning false from each.
 */
package com.norbetro.print.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that ignores swipes; pages change only through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches go to the page content, never to paging.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The touch is not consumed, so it goes back to the parent, and a swipe over empty page
        // area does nothing here.
        return false;
    }
}

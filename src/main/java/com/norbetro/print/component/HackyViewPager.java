/*
 * Wraps both touch entry points of ViewPager in a catch for IllegalArgumentException. It prints
 * the stack trace and reports the event as not handled, so one bad event is dropped and the next
 * goes through ViewPager normally.
 */
package com.norbetro.print.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for image pages. Multi-touch gestures on the pages can hand the pager a pointer index
 * that is no longer valid; that IllegalArgumentException is swallowed instead of crashing.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // False here means the pager does not intercept, so the event continues to the page's
            // children.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // False tells the parent this event was not consumed.
            return false;
        }
    }
}

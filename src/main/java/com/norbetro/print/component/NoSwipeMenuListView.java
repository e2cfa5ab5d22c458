/*
 * A SwipeMenuListView subclass that logs each move event reaching onTouchEvent and otherwise hands
 * every touch to the base list. The swipe flag starts true and has a getter and setter, and
 * dispatchTouchEvent forwards to the base class whichever value the flag holds.
 */
package com.norbetro.print.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.norbetro.print.lib.swipemenulistview.SwipeMenuListView;

public class NoSwipeMenuListView extends SwipeMenuListView {
    public NoSwipeMenuListView(Context context) {
        super(context);
    }

    public NoSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isSwipeEnable = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_MOVE is matched. Every other action goes straight to the base handler, whose
        // return value decides whether the event is consumed.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                Log.i("TAG", "NoSwipeMenuListView-onTouchEvent");
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeEnable()) {
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public boolean isSwipeEnable() {
        return isSwipeEnable;
    }

    public void setSwipeEnable(boolean isSwipeEnable) {
        this.isSwipeEnable = isSwipeEnable;
    }
}

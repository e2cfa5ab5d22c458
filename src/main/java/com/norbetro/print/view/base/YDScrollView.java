/*
 * Reports touch-driven scroll phases to an optional listener. Each ACTION_DOWN, ACTION_MOVE and
 * ACTION_UP that reaches onTouchEvent fires onScrollStart, onScrolling or onScrollFinished before
 * normal ScrollView handling. onInterceptTouchEvent records where the gesture began.
 */
package com.norbetro.print.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class YDScrollView extends ScrollView {
    
    /**
     * Position of the latest ACTION_DOWN seen during interception, in this view's coordinates.
     */
    private float mStartX;
    private float mStartY;

    public YDScrollView(Context context) {
        super(context);
    }

    public YDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YDScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception sees the DOWN even when a child goes on to consume the gesture, so the
        // start point is recorded here rather than in onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mStartX = ev.getX();
            mStartY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction() is compared without masking, so secondary-pointer events and ACTION_CANCEL
        // match no case and fire no callback; a cancelled gesture therefore never reports
        // onScrollFinished.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e(getClass().getName(), "onTouchEvent: down");
                if (onScrollStateListener != null) {
                    onScrollStateListener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e(getClass().getName(), "onTouchEvent: move");
                float dy = Math.abs(mStartY - ev.getY());
                if (onScrollStateListener != null) {
                    onScrollStateListener.onScrolling();
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e(getClass().getName(), "onTouchEvent: up");
                if (onScrollStateListener != null) {
                    onScrollStateListener.onScrollFinished();
                }
                break;
        }
        // The listener is only notified; the return value still comes from ScrollView, so
        // scrolling behaves as in the base class.
        return super.onTouchEvent(ev);
    }

    public interface OnScrollStateListener {
        
        void onScrollStart();
        
        void onScrolling();
        
        void onScrollFinished();
    }
    
    private OnScrollStateListener onScrollStateListener;

    public void setOnScrollStateListener(OnScrollStateListener onScrollStateListener) {
        this.onScrollStateListener = onScrollStateListener;
    }
}

/*
 * Lets the user drag this layout across the screen with one finger while a short tap still acts as
 * a normal click. onTouchEvent notes the raw screen position on down and moves the view by each
 * move delta, keeping it inside the screen bounds. On up it decides from the total travel whether
 * the gesture was a drag or a tap.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * 可拖动的View
 */
public class SignDragFloatActionLayout extends LinearLayout {

    private int originalX;
    private int originalY;
    private int statusHeight;
    private int lastY;
    private int lastX;
    private boolean isMoveToEdge;// 是否要移动到边界
    private boolean isDrag;
    private int screenHeight;
    private int screenWidth;
    private int screenWidthHalf;

    public SignDragFloatActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SignDragFloatActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignDragFloatActionLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        Log.e("SignDragFloatLayout", "初始化");
        screenWidth = ScreenUtils.getScreenWidth();
        screenWidthHalf = screenWidth / 2;
        // getHeight() is still 0 in a constructor, so this first value is the full screen height;
        // onTouchEvent recomputes it on every event.
        screenHeight = ScreenUtils.getScreenHeight() - getHeight();
        statusHeight = 50;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The bottom limit is the screen height less 1.1 times the view height: a screen of 1920
        // and a view of 200 give 1700, so the top edge can go down to 1500.
        screenHeight = (int) (ScreenUtils.getScreenHeight() - (1.1 * getHeight()));
        int x = (int) event.getRawX();
        int y = (int) (event.getRawY());
        Log.e("SignDragFloatLayout", "touch:" + screenHeight + "==x:" + x + "==y:" + y);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                originalX = x;
                originalY = y;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas come from raw screen coordinates, which do not shift as the view itself
                // moves.
                int dx = x - lastX;
                int dy = y - lastY;

                float newX = getX() + dx;
                float newY = getY() + dy;
                //x轴方向不能出界
                if (newX < 0) {
                    newX = 0;
                } else if (newX > screenWidth - getWidth()) {
                    newX = screenWidth - getWidth();
                }
                //y轴方向不能出界
                if (newY < statusHeight) {
                    newY = statusHeight;
                } else if (newY + getHeight() > screenHeight) {
                    newY = screenHeight - getHeight();
                }

                setX(newX);
                setY(newY);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                int totalDx = x - originalX;
                int totalDy = y - originalY;
                int tapSlop = 10;

                // Travel of at most 10 px on both axes counts as a tap; a drag also clears the
                // pressed state.
                if (Math.abs(totalDx) <= tapSlop && Math.abs(totalDy) <= tapSlop) {
                    Log.e("SignDragFloatLayout", "dy=" + totalDx + ":dy=" + totalDy + ":onTouchEvent: 按压" + getWidth() + ":" + getHeight());
                    isDrag = false;
                } else {
                    Log.e("SignDragFloatLayout", "dy=" + totalDx + ":dy=" + totalDy + ":onTouchEvent: 拖拽" + getWidth() + ":" + getHeight());
                    isDrag = true;
                    setPressed(false);
                }
                break;
        }

        // After a drag, the short-circuit skips super on up, so no click fires. On down and move
        // super runs, and it accepts the gesture only if the view is clickable; otherwise later
        // move events are not delivered.
        return isDrag || super.onTouchEvent(event);
    }
}

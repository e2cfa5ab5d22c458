/*
 * A custom view that draws page-indicator dots. setCurrentItem stores the count and the selected
 * index and triggers a redraw, and onDraw centers the row both horizontally and vertically. Dot
 * size scales with screen density, and nothing is drawn for zero or one page.
 */
package com.norbetro.print.openfire;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots under the emoji pager: one dot per page of the current group, the selected one
 * drawn darker.
 */
public class EmojiCirclePage extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelection;

    public EmojiCirclePage(Context context) {
        super(context);
    }

    public EmojiCirclePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiCirclePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows count dots with the one at selection highlighted.
     */
    public void setCurrentItem(int count, int selection) {
        mCount = count;
        mSelection = selection;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 1) {
            // A single page needs no indicator.
            return;
        }
        // The radius is 3 dp in pixels. Dot centers sit 4 radii apart, which leaves a space of two
        // radii between dots.
        float radius = getResources().getDisplayMetrics().density * 3;
        float gap = radius * 4;
        // Centers the row: with width 300, 3 dots and gap 36, start = (300 - 2*36)/2 = 114, so the
        // dots sit at 114, 150 and 186.
        float start = (getWidth() - (mCount - 1) * gap) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            // A selection outside 0..count-1 highlights no dot.
            mPaint.setColor(i == mSelection ? Color.GRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * gap, cy, radius, mPaint);
        }
    }
}

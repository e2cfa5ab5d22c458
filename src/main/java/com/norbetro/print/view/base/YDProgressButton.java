/*
 * Paints a button's progress as a filled rectangle behind its normal content. setProgress clamps
 * the value and requests a redraw, and onDraw draws the rectangle first and then lets the Button
 * draw over it. The fill colour comes from ColorUtil.YD_COLOR_BLUE.
 */
package com.norbetro.print.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

import com.norbetro.print.utils.ColorUtil;

/**
 * Button that fills from the left as setProgress goes from 0 to 100, with its text drawn on top.
 */
public class YDProgressButton extends Button {
    /**
     * The progress value at which the fill covers the full width.
     */
    private static final int MAX = 100;

    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always within 0..MAX, because only setProgress writes it.
     */
    private int mProgress;

    public YDProgressButton(Context context) {
        super(context);
        init();
    }

    public YDProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YDProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mProgressPaint.setColor(ColorUtil.YD_COLOR_BLUE);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped rather than rejected: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, MAX));
        // The fill changes only on the next draw, so a redraw must be requested here.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The filled part goes under the text, which super draws.
        if (mProgress > 0) {
            // The right edge is the width scaled by progress; for example a 300 px wide button at
            // progress 40 fills 0..120 px.
            canvas.drawRect(0, 0, getWidth() * mProgress / (float) MAX, getHeight(), mProgressPaint);
        }
        super.onDraw(canvas);
    }
}

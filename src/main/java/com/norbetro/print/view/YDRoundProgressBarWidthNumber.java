/*
 * Keeps the parent's fields, colours and setIfDrawText, but replaces measuring and drawing.
 * onMeasure forces a square, and onDraw strokes a full ring, then a progress arc, then the centred
 * label. The 3dp reached stroke and the 14sp text are applied after the parent constructor, which
 * had already put its own sizes on the shared paint.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Round variant: a full ring in the unreached colour, an arc from the top, clockwise, for the
 * progress, and the percentage in the middle.
 */
public class YDRoundProgressBarWidthNumber extends YDHorizontalProgressBarWithNumber {

    private final RectF mArcRect = new RectF();

    public YDRoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public YDRoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public YDRoundProgressBarWidthNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mReachedBarHeight = dp2px(3);
        mTextSize = sp2px(14);
        mPaint.setTextSize(mTextSize);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square; 60dp across unless the layout fixes the size.
        int defaultSize = (int) dp2px(60);
        // resolveSize keeps the 60dp default only where the spec allows it, and the smaller side
        // wins, so the view stays square.
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float stroke = Math.max(mReachedBarHeight, mUnReachedBarHeight);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Leaves half of the thicker stroke inside the box on each side. With a 180 px box and a 9
        // px stroke the radius is 85.5 px.
        float radius = (size - stroke) / 2f;
        float cx = getPaddingLeft() + size / 2f;
        float cy = getPaddingTop() + size / 2f;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mUnReachedBarColor);
        mPaint.setStrokeWidth(mUnReachedBarHeight);
        canvas.drawCircle(cx, cy, radius, mPaint);

        // E.g. a progress of 25 out of 100 sweeps 90 degrees.
        float sweep = getMax() == 0 ? 0 : getProgress() * 360f / getMax();
        mPaint.setColor(mReachedBarColor);
        mPaint.setStrokeWidth(mReachedBarHeight);
        // -90 starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(mArcRect, -90, sweep, false, mPaint);

        if (mIfDrawText) {
            String text = getProgress() * 100 / Math.max(1, getMax()) + "%";
            // The STROKE style used for the ring would outline the glyphs; every draw sets STROKE
            // again before the ring.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTextColor);
            float baseline = cy - (mPaint.descent() + mPaint.ascent()) / 2;
            // Centred by measuring the text, since the paint keeps its default left alignment.
            canvas.drawText(text, cx - mPaint.measureText(text) / 2, baseline, mPaint);
        }
    }
}

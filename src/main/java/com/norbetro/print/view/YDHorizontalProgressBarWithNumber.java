/*
 * Paints the whole ProgressBar itself from getProgress and getMax as a stroked line, with an
 * optional percentage label between the reached and unreached parts. Sizes are converted from dp
 * and sp once in the constructor and kept in protected fields, which YDRoundProgressBarWidthNumber
 * changes for its ring. onMeasure and onDraw both read mIfDrawText, so setIfDrawText asks for a
 * new layout as well as a redraw.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.norbetro.print.utils.ColorUtil;

/**
 * Horizontal progress bar drawn as a line: the reached part, the percentage as text, then the rest
 * of the line in the unreached colour. setIfDrawText(false) drops the text and draws a plain bar.
 */
public class YDHorizontalProgressBarWithNumber extends ProgressBar {

    /**
     * One paint serves the lines and the text; onDraw sets the colour and stroke width before each
     * use.
     */
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mReachedBarColor = ColorUtil.YD_COLOR_BLUE;
    protected int mUnReachedBarColor = 0xFFD3D6DA;
    /**
     * Follows the reached colour whenever setReachedBarColor is called.
     */
    protected int mTextColor = ColorUtil.YD_COLOR_BLUE;
    protected float mTextSize;
    protected float mReachedBarHeight;
    protected float mUnReachedBarHeight;
    protected float mTextOffset;
    protected boolean mIfDrawText = true;

    public YDHorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public YDHorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        // The horizontal style makes the bar determinate, so setProgress takes effect.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public YDHorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = sp2px(10);
        mReachedBarHeight = dp2px(2);
        mUnReachedBarHeight = dp2px(2);
        mTextOffset = dp2px(6);
        mPaint.setTextSize(mTextSize);
    }

    public void setReachedBarColor(int color) {
        mReachedBarColor = color;
        mTextColor = color;
        invalidate();
    }

    public void setUnReachedBarColor(int color) {
        mUnReachedBarColor = color;
        invalidate();
    }

    public void setIfDrawText(boolean ifDrawText) {
        mIfDrawText = ifDrawText;
        requestLayout();
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always takes the spec's size, whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // For wrap-content the height is the tallest of the two strokes and, when shown, the
            // text's line height, plus the vertical padding.
            float textHeight = mIfDrawText ? mPaint.descent() - mPaint.ascent() : 0;
            float content = Math.max(Math.max(mReachedBarHeight, mUnReachedBarHeight), textHeight);
            height = (int) content + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float left = getPaddingLeft();
        // A max of zero draws nothing as reached instead of dividing by zero.
        float ratio = getMax() == 0 ? 0 : getProgress() * 1f / getMax();

        // Integer percent, truncated: 2 of 3 shows 66%.
        String text = getProgress() * 100 / Math.max(1, getMax()) + "%";
        float textWidth = mIfDrawText ? mPaint.measureText(text) : 0;
        float space = mIfDrawText ? mTextOffset : 0;
        // The text and a gap on each side come out of the bar length so the label always fits.
        // E.g. 300 px wide with 40 px text and an 18 px gap leaves 224 px, so at 50% the reached
        // line ends 112 px past the left padding.
        float barWidth = width - textWidth - (mIfDrawText ? 2 * space : 0);
        float reachedEnd = left + barWidth * ratio;

        mPaint.setColor(mReachedBarColor);
        mPaint.setStrokeWidth(mReachedBarHeight);
        if (ratio > 0) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, mPaint);
        }

        float unReachedStart = reachedEnd;
        if (mIfDrawText) {
            mPaint.setColor(mTextColor);
            // Centres the text vertically on the line.
            float baseline = centerY - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(text, reachedEnd + space, baseline, mPaint);
            // The unreached part starts after the text and its two gaps, so the label travels with
            // the progress.
            unReachedStart = reachedEnd + textWidth + 2 * space;
        }

        float end = left + width;
        // At 100% the unreached start equals end, so no grey line is drawn.
        if (unReachedStart < end) {
            mPaint.setColor(mUnReachedBarColor);
            mPaint.setStrokeWidth(mUnReachedBarHeight);
            canvas.drawLine(unReachedStart, centerY, end, centerY, mPaint);
        }
    }

    protected float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}

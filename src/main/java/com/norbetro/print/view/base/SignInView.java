/*
 * Draws a row of labelled dots from mSignInData and mPosition and animates one more dot filling
 * in. setSignInData and setPosition only store their values and invalidate, and onDraw derives
 * every colour from them. Dots below mPosition are filled, the dot at mPosition grows while
 * mSignInFraction is above 0, and the rest stay as grey outlines. signInEvent takes
 * mSignInFraction from 0 to 1 over 600 ms and then calls the listener's viewOnclick.
 */
package com.norbetro.print.view.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.norbetro.print.ui.account.signin.interfac.SignInViewInterface;
import com.norbetro.print.utils.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in streak strip: one dot per label on a line, the label under each dot. Dots before the
 * position are signed (filled). signInEvent animates the dot at the position filling in and then
 * reports to the listener.
 */
public class SignInView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setSignInData stores the caller's list itself, so later changes to it show up on the next
     * draw.
     */
    private List<String> mSignInData = new ArrayList<>();
    /**
     * Zero-based index of the next dot to fill; a value at or beyond the label count fills every
     * dot.
     */
    private int mPosition;
    /** Fill fraction (0..1) of the dot at mPosition while the sign-in animation runs. */
    private float mSignInFraction;
    private SignInViewInterface mListener;

    public SignInView(Context context) {
        super(context);
    }

    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(SignInViewInterface listener) {
        mListener = listener;
    }

    public void setSignInData(List<String> signInData) {
        mSignInData = signInData;
        invalidate();
    }

    /**
     * Number of signed days, drawn as that many filled dots from the left.
     */
    public void setPosition(int position) {
        mPosition = position;
        // Clears the fill left by an earlier signInEvent, so after a sign-in the next position
        // must be set for that dot to stay filled.
        mSignInFraction = 0;
        invalidate();
    }

    /**
     * Fills the dot at the current position (today's sign-in), then calls the listener.
     */
    public void signInEvent() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame redraws the whole strip with the new fraction.
                mSignInFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    // Called once the animator ends, after the 600 ms fill.
                    mListener.viewOnclick();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 56dp high unless the parent fixes or limits the height; the width always takes the
        // spec's size.
        int height = resolveSize((int) dp2px(56), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mSignInData.size();
        if (count == 0) {
            return;
        }
        // Equal cells: with 700 px of content and 7 labels, each cell is 100 px and dot i is
        // centred 50 + 100 * i past the left padding.
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float radius = dp2px(9);
        float cy = getPaddingTop() + radius + dp2px(4);
        float lineWidth = dp2px(2);
        mPaint.setTextSize(sp2px(12));
        mPaint.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i < count; i++) {
            float cx = getPaddingLeft() + cellWidth * (i + 0.5f);
            boolean signed = i < mPosition;
            boolean signingNow = i == mPosition && mSignInFraction > 0;

            // The line towards the next dot is blue up to the last signed dot.
            if (i < count - 1) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(lineWidth);
                // The segment after dot i turns blue only when dot i + 1 is also signed. With
                // mPosition 3, the segments 0-1 and 1-2 are blue and 2-3 stays grey.
                mPaint.setColor(i + 1 < mPosition ? ColorUtil.YD_COLOR_BLUE : Color.LTGRAY);
                // Runs from the edge of this dot to the edge of the next, so the line never
                // crosses the circles.
                canvas.drawLine(cx + radius, cy, cx + cellWidth - radius, cy, mPaint);
            }

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(signed || signingNow ? ColorUtil.YD_COLOR_BLUE : Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, mPaint);
            if (signed || signingNow) {
                mPaint.setStyle(Paint.Style.FILL);
                // Signed dots are filled completely; the dot being signed is filled to the radius
                // times the fraction, 4.5dp halfway through.
                canvas.drawCircle(cx, cy, signed ? radius : radius * mSignInFraction, mPaint);
            }

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(signed || signingNow ? ColorUtil.YD_COLOR_BLUE : Color.GRAY);
            // ascent is negative, so subtracting it puts the top of the text 6dp below the dot.
            canvas.drawText(mSignInData.get(i), cx, cy + radius + dp2px(6) - mPaint.ascent(), mPaint);
        }
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}

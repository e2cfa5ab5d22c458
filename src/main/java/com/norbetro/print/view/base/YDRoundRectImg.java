/*
 * Rounds the corners of an ImageView's drawing by clipping the canvas to a rounded-rectangle path.
 * The radius is converted from dp to px once, in init, and the path is rebuilt from the view's
 * current size on every draw.
 */
package com.norbetro.print.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView clipped to a rectangle with rounded corners.
 */
public class YDRoundRectImg extends ImageView {
    /**
     * In dp; on a screen with density 3 this gives an 18 px radius.
     */
    private static final float CORNER_RADIUS_DP = 6;

    /**
     * Path and rect are reused across draws so that onDraw allocates nothing.
     */
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public YDRoundRectImg(Context context) {
        super(context);
        init();
    }

    public YDRoundRectImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YDRoundRectImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is taken from the current size on every draw, so the clip follows any size
        // change.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save and restore limit the clip to ImageView's own onDraw; the background, drawn before
        // onDraw, is not clipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

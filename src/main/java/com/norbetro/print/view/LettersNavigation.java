/*
 * Draws the letters A to Z down cells of equal height and turns vertical touches into letter
 * picks. onTouchEvent maps the finger's y to a cell index and stores it in mTouchedIndex. It calls
 * the listener and invalidates only when that index changes, and onDraw reads the same index to
 * colour that letter blue. Lifting or cancelling the touch clears the highlight without a
 * callback.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.norbetro.print.utils.ColorUtil;

/**
 * Vertical A-Z index bar. Touching or sliding over it reports each newly touched letter; the
 * touched letter is highlighted while the finger is down.
 */
public class LettersNavigation extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is touched; any other value is an index into LETTERS.
     */
    private int mTouchedIndex = -1;
    private OnLetterChangeListener mListener;

    public LettersNavigation(Context context) {
        super(context);
        init();
    }

    public LettersNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LettersNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetterChangeListener(OnLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getHeight() / (float) LETTERS.length;
        float x = getWidth() / 2f;
        // Moves the baseline so each glyph is centred vertically in its cell instead of sitting on
        // the cell's midline.
        float textOffset = -(mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mTouchedIndex ? ColorUtil.YD_COLOR_BLUE : Color.GRAY);
            canvas.drawText(LETTERS[i], x, cellHeight * i + cellHeight / 2 + textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // E.g. height 520 and y 130 give 130 / 520 * 26 = 6.5, truncated to 6, which is G.
                // A y above or below the view is clamped to A or Z on the next line.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                index = Math.max(0, Math.min(index, LETTERS.length - 1));
                // Sliding within one cell fires no repeated callbacks.
                if (index != mTouchedIndex) {
                    mTouchedIndex = index;
                    if (mListener != null) {
                        mListener.OnLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                // Consuming DOWN is what keeps MOVE and UP coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnLetterChangeListener {
        void OnLetterChange(String letter);
    }
}

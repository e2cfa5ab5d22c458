/*
 * An EditText with a right-side clear icon that appears when it has text and empties the field
 * when tapped while focused. A text watcher updates the icon on each edit, and the focus listener
 * shows it only with focus and non-empty text. The overridden setCompoundDrawables remembers the
 * last non-null left and right drawables, so the icon can be hidden with null and shown again.
 * Every touch is also reported to an optional listener of its own OnTouchListener type.
 */
package com.norbetro.print.view.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class WithDelEditText extends AppCompatEditText {

    private Drawable mLeftDrawable;
    /**
     * Source of the clear icon. It stays null until a non-null right drawable is set, and while it
     * is null no clear tap is recognised.
     */
    private Drawable mRightDrawable;
    private Rect rBounds;
    /**
     * True while this field has focus; only then does a tap on its right edge clear it.
     */
    public boolean isDrawableVisable = false;

    private int beforeLen;
    private int afterLen;

    private OnTextChanged onTextChanged;
    /**
     * This is the nested OnTouchListener type, not View.OnTouchListener. It is told of every touch
     * but cannot consume it, and setOnTouchListener here is an overload, not an override.
     */
    private OnTouchListener onTouchListener;

    private Handler uiHandler;
    public WithDelEditText(Context context) {
        super(context);
        initDWEditText();
    }

    public WithDelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDWEditText();
    }

    public WithDelEditText(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDWEditText();
    }

    public void setOnTextChanged(OnTextChanged onTextChanged) {
        this.onTextChanged = onTextChanged;
    }

    private void initDWEditText() {
        // Runs before the listeners are attached, so text set from the layout already decides
        // whether the icon shows.
        updateRightIconVisibility();
        this.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChanged !=null ) {
                    onTextChanged.textChanging();
                }
                // Edits do not check focus, so typing or setText can show the icon on an unfocused
                // field; a clear tap still needs focus.
                updateRightIconVisibility();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeLen = s.length();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.setOnFocusChangeListener(new OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                // Example: gaining focus with "abc" shows the icon; gaining focus while empty, or
                // losing focus, hides it.
                if ((hasFocus) && (getText().toString().length() != 0)) {
                    setCompoundDrawables(mLeftDrawable, null, mRightDrawable, null);
                } else {
                    setCompoundDrawables(mLeftDrawable, null, null, null);
                }

                if (uiHandler != null) {
                    Message message = new Message();
                    message.what = 100;
                    uiHandler.sendMessage(message);
                }
                // This flag, not the icon's visibility, decides whether onTouchEvent treats a tap
                // as a clear.
                isDrawableVisable = hasFocus;
            }

        });
    }

    /**
     * Public copy of the focus listener's logic for callers that track focus themselves. It
     * changes the icon and isDrawableVisable without moving real focus.
     */
    public void onFocusChange(boolean hasFocus) {
        if ((hasFocus) && (getText().toString().length() != 0)) {
            setCompoundDrawables(mLeftDrawable, null, mRightDrawable, null);
        } else {
            setCompoundDrawables(mLeftDrawable, null, null, null);
        }

        if (uiHandler != null) {
            Message message = new Message();
            message.what = 100;
            uiHandler.sendMessage(message);
        }
        isDrawableVisable = hasFocus;
    }

    private void updateRightIconVisibility() {
        if (getText().toString().length() != 0) {
            setCompoundDrawables(mLeftDrawable, null, mRightDrawable, null);
        } else {
            setCompoundDrawables(mLeftDrawable, null, null, null);
        }
    }

    public void setCompoundDrawables(Drawable leftDrawable, Drawable topDrawable,
                                     Drawable rightDrawable, Drawable bottomDrawable) {
        // Null arguments leave the remembered drawables alone, so a hide call can be undone later
        // with mLeftDrawable and mRightDrawable.
        if (rightDrawable != null)
            mRightDrawable = rightDrawable;

        if (leftDrawable != null) {
            mLeftDrawable = leftDrawable;
        }

        super.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the clear icon is forgotten; a reattached field has none until a right
        // drawable is set again.
        mRightDrawable = null;
        rBounds = null;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (isDrawableVisable && mRightDrawable != null) {
            // The check runs only on finger lift, so one tap clears at most once.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                rBounds = mRightDrawable.getBounds();
                int x = (int) event.getX();
                // A tap counts when its view-relative x lies within twice the icon width of the
                // right edge. Example: width 1000 with a 40px icon means x > 920.
                if (x > getWidth() - 2 * rBounds.width()
                        && mRightDrawable.isVisible()) {
                    // Setting empty text triggers the watcher, which hides the icon again.
                    setText("");
                    // Passing the event on to super as CANCEL keeps the clear tap from also acting
                    // as a normal click or cursor placement.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        if (onTouchListener != null) {
            onTouchListener.onTouch();
        }
        return super.onTouchEvent(event);
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    public interface OnTextChanged {
        void textChanging();
    }

    public interface OnTouchListener {
        void onTouch();
    }

}

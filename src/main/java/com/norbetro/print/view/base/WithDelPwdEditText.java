/*
 * A password field whose right icon switches between hidden and shown input instead of clearing
 * text. It uses the same text watcher, focus handling and drawable-remembering
 * setCompoundDrawables as WithDelEditText. The focus flag isDrawableVisable and the toggle state
 * isChecked are static, so every instance in the process shares them: focusing or toggling one
 * field changes how taps on another are handled.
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

import com.norbetro.print.activities.R;

public class WithDelPwdEditText extends AppCompatEditText {

    private Drawable mLeftDrawable;
    private Drawable mRightDrawable;
    private Rect rBounds;
    /**
     * Static, so it holds the focus state of whichever field last changed focus, not of this one.
     */
    public static boolean isDrawableVisable = false;
    /**
     * Starts false. On each toggle tap the old value picks the icon and input type: false picks
     * ic_close_pwd with 0x81, true picks ic_show_pwd with 0x91, and then the flag flips.
     */
    public static boolean isChecked = false;

    private int beforeLen;
    private int afterLen;

    private OnTextChanged onTextChanged;
    private OnTouchListener onTouchListener;

    private Handler uiHandler;
    public WithDelPwdEditText(Context context) {
        super(context);
        initDWEditText();
    }

    public WithDelPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDWEditText();
    }

    public WithDelPwdEditText(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDWEditText();
    }

    public void setOnTextChanged(OnTextChanged onTextChanged) {
        this.onTextChanged = onTextChanged;
    }

    private void initDWEditText() {
        updateRightIconVisibility();
        this.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChanged !=null ) {
                    onTextChanged.textChanging();
                }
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

        });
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
        if (rightDrawable != null)
            mRightDrawable = rightDrawable;

        if (leftDrawable != null) {
            mLeftDrawable = leftDrawable;
        }

        super.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRightDrawable = null;
        rBounds = null;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (isDrawableVisable && mRightDrawable != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                rBounds = mRightDrawable.getBounds();
                // Compares the raw screen x with getRight(), the view's right edge in its parent's
                // coordinates. Example: getRight() 1000 with a 40px icon needs raw x > 920.
                int x = (int) event.getRawX();
                if (x > getRight() - 2 * rBounds.width()
                        && mRightDrawable.isVisible()) {
                    if (isChecked) {
                        mRightDrawable = this.getResources().getDrawable(R.drawable.ic_show_pwd);
                    } else {
                        mRightDrawable = this.getResources().getDrawable(R.drawable.ic_close_pwd);
                    }

                    // A freshly loaded drawable has empty bounds. setCompoundDrawables draws it
                    // with its own bounds, and the next tap test reads their width, so the
                    // intrinsic size must be set here.
                    mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(),
                            mRightDrawable.getIntrinsicHeight());
                    // Goes through the overridden setter, which stores the new icon as
                    // mRightDrawable.
                    setCompoundDrawables(mLeftDrawable, null, mRightDrawable, null);
                    // setInputType replaces the whole input type, so a type set in the layout is
                    // overwritten from the first toggle on.
                    setInputType(isChecked ? 0x91 : 0x81);
                    isChecked = !isChecked;
                }
            }
        }

        if (onTouchListener != null) {
            onTouchListener.onTouch();
        }

        // Unlike the clear field, the event goes on unchanged, so a toggle tap also gets normal
        // focus and cursor handling.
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

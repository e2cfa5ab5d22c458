/*
 * An EditText with a right-hand clear icon, shown while the field holds text, that empties the
 * field when tapped near its right edge. For the phone input type it also drops non-numeric input
 * and inserts spaces while typing. The text watcher refreshes the icon and records text lengths
 * around each change. The focus listener shows the icon only when the field is focused and has
 * text, sets isDrawableVisable and notifies the optional handler. onTouchEvent uses that flag and
 * the remembered drawable to detect the clear tap.
 */
package com.norbetro.print.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.norbetro.print.utils.Tools;

public class WithDelEditText extends EditText {
    /**
     * The last non-null right drawable, kept by the setCompoundDrawables override so that hiding
     * the icon with null does not lose it.
     */
    private Drawable mDrawable;
    /**
     * True while this field has focus; only then is the clear-tap check on.
     */
    public boolean isDrawableVisable = false;
    private Rect rBounds;
    /**
     * Text lengths before and after a change. afterLen greater than beforeLen means a character
     * was typed; otherwise one was deleted.
     */
    private int beforeLen;
    private int afterLen;

    private Handler uiHandler;

    public WithDelEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDWEditText();
    }

    public WithDelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDWEditText();
    }

    public WithDelEditText(Context context) {
        super(context);
        initDWEditText();
    }

    private void initDWEditText() {
        setEditTextVisible();
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                setEditTextVisible();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeLen = s.length();

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Formatting runs only when the input type equals TYPE_CLASS_PHONE exactly. Each
                // setText below re-enters this watcher, so the nested pass sees the adjusted text.
                if (getInputType() == InputType.TYPE_CLASS_PHONE) {
                    String txt = getText().toString();
                    afterLen = txt.length();
                    Boolean isNum = Tools.checkNumber(txt);
                    // Text that Tools.checkNumber rejects loses its last character, and the cursor
                    // returns to the end.
                    if (!isNum && txt.length() > 0) {
                        setText(txt.substring(0, txt.length() - 1));
                        WithDelEditText.this.setSelection(getText().length());
                    }
                    if (afterLen > beforeLen) {
                        if (txt.length() != 4 | txt.length() != 9) {
                            setText(txt.trim());
                            WithDelEditText.this.setSelection(getText().length());
                        }

                        // At lengths 4 and 9 a space is inserted before the newest character.
                        // Typing 4 after 123 gives 123 4, and typing 8 after 123 4567 gives 123
                        // 4567 8, a 3-4-4 grouping.
                        if (txt.length() == 4 | txt.length() == 9) {
                            setText(new StringBuffer(txt).insert(
                                    txt.length() - 1, " ").toString());
                            WithDelEditText.this.setSelection(getText().length());
                        }
                    } else {
                        // Drop the separator left behind when deleting
                        if (txt.endsWith(" ")) {
                            // Deleting the 4 from 123 4 leaves 123 followed by a space, length 4.
                            // Removing index 3 then gives 123.
                            setText(new StringBuffer(txt).delete(
                                    afterLen - 1, afterLen).toString());
                            WithDelEditText.this.setSelection(getText().length());
                        }
                    }
                }

            }

        });

        this.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && getText().toString().length() != 0) {
                    setCompoundDrawables(null, null, mDrawable, null);
                } else {
                    setCompoundDrawables(null, null, null, null);
                }
                // A message with what 100 goes to the handler on every focus change, gained or
                // lost; nothing is sent when no handler is set.
                if (uiHandler != null) {
                    Message message = new Message();
                    message.what = 100;
                    uiHandler.sendMessage(message);
                }
                isDrawableVisable = hasFocus;
            }

        });
    }

    /**
     * Shows the icon whenever the text is non-empty, regardless of focus. It runs at construction
     * and on every text change.
     */
    private void setEditTextVisible() {
        if (getText().toString().length() != 0) {
            setCompoundDrawables(null, null, mDrawable, null);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,
                                     Drawable right, Drawable bottom) {
        if (right != null) {
            mDrawable = right;
        }

        super.setCompoundDrawables(left, top, right, bottom);

    }

    /**
     * Drops the drawable and bounds references on detach. The null check in onTouchEvent then
     * skips the clear test until a right drawable is set again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDrawable = null;
        rBounds = null;
    }

    /**
     * A tap counts as "clear" when the view-relative X lies within two icon widths of the right
     * edge. With getWidth 1080 and a 48 px icon, that means x > 984. The event becomes CANCEL so the normal
     * touch handling skips it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (isDrawableVisable && mDrawable != null
                && event.getAction() == MotionEvent.ACTION_UP) {
            rBounds = mDrawable.getBounds();
            final int x = (int) event.getX();

            // isVisible is the drawable's own visibility flag, not whether the drawable is
            // currently set on this view.
            if (x > this.getWidth() - 2 * rBounds.width()
                    && mDrawable.isVisible()) {
                setText("");
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.onTouchEvent(event);
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

}

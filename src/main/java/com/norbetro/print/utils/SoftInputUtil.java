/*
 * Shows or hides the soft keyboard through InputMethodManager: by a view's window, for a given
 * EditText, or for whatever has focus in an activity.
 */
package com.norbetro.print.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftInputUtil {

    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInputMethod(Context context, EditText editText) {
        // Focusability is set first because requestFocus does nothing on a view that cannot take
        // focus in touch mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Opens the keyboard for the focused view: at once when the window is showing, otherwise when
     * it shows.
     */
    public static void showSoftInput(Activity activity) {
        int mode = activity.getWindow().getAttributes().softInputMode;
        // Only the state bits change: the mask clears the old SOFT_INPUT_STATE value and keeps the
        // adjust bits, such as resize or pan.
        activity.getWindow().setSoftInputMode((mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE)
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        View focus = activity.getCurrentFocus();
        // With no focused view, only the window mode is set, and the keyboard appears when the
        // window gains focus.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

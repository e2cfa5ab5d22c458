/*
 * Adapts Android's TextWatcher to a one-method callback. The before and during hooks do nothing,
 * and only afterTextChanged forwards the edited text, so the listener sees the final content once
 * per edit.
 */
package com.norbetro.print.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands on only the new text.
 */
public class YDTextWatcher implements TextWatcher {
    /**
     * The single receiver of changes. It must be non-null, because afterTextChanged calls it with
     * no check.
     */
    private final OnYDTextChangeListener listener;

    public YDTextWatcher(OnYDTextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // After the change, where the listener may set the text again.
    @Override
    public void afterTextChanged(Editable s) {
        listener.onTextChange(s);
    }

    public interface OnYDTextChangeListener {
        void onTextChange(CharSequence s);
    }
}

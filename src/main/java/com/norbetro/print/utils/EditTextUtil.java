/*
 * Appends input filters that drop spaces or punctuation from typed or pasted text, keeping the
 * filters the EditText already has.
 */
package com.norbetro.print.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;

public class EditTextUtil {

    /**
     * One regex character class covering ASCII and full-width marks; each matching character is
     * replaced by nothing.
     */
    private static final String SPECIAL_CHARS = "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘；：”“’。，、？《》·-]";

    /**
     * Typed or pasted spaces are dropped.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // Returning null accepts the input as typed, and a returned string takes its place, so
        // pasting "a b" inserts "ab".
        addFilter(editText, (source, start, end, dest, dstart, dend) ->
                source.toString().contains(" ") ? source.toString().replace(" ", "") : null);
    }

    /**
     * Typed or pasted punctuation and symbols are dropped.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        addFilter(editText, (source, start, end, dest, dstart, dend) -> {
            String text = source.toString();
            String kept = text.replaceAll(SPECIAL_CHARS, "");
            // Returns null when nothing was removed, so clean input is accepted unchanged.
            return kept.equals(text) ? null : kept;
        });
    }

    // Keeps the filters already set (e.g. maxLength from the layout).
    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}

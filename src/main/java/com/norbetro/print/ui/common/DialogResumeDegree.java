/*
 * Builds its whole view in code: a row of cancel and OK buttons above two side-by-side
 * NumberPickers, in a dialog pinned to the bottom at full width. The pickers' values are array
 * indexes and their displayed values are the names, so OK maps the two indexes back to text. The
 * listener is optional and is read only when OK is tapped.
 */
package com.norbetro.print.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norbetro.print.activities.R;
import com.norbetro.print.utils.ColorUtil;
import com.norbetro.print.utils.Tools;

/**
 * Bottom picker for a degree (R.array.education_array) and its length in years (一年制 to
 * 八年制). OK reports the degree name and index and the length text and number of years.
 */
public class DialogResumeDegree extends Dialog {
    private static final int MAX_YEARS = 8;

    private final String[] mDegrees;
    /**
     * Filled in the constructor with one entry per year count, from 1 to MAX_YEARS.
     */
    private final String[] mLengths = new String[MAX_YEARS];
    private final NumberPicker mDegreePicker;
    private final NumberPicker mLengthPicker;
    private OnDegreeSelectedListener mListener;

    /**
     * degreeId indexes education_array; lengthIndex is the number of years minus one. Values out
     * of range start at the first row.
     */
    public DialogResumeDegree(Context context, int degreeId, int lengthIndex) {
        super(context);
        mDegrees = context.getResources().getStringArray(R.array.education_array);
        for (int i = 0; i < MAX_YEARS; i++) {
            // i runs from 0 to 7, so the entries cover 1 to 8 years.
            mLengths[i] = Tools.int2ZH(i + 1) + "年制";
        }
        mDegreePicker = createPicker(context, mDegrees, degreeId);
        mLengthPicker = createPicker(context, mLengths, lengthIndex);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCancel = createButton(context, "取消", Color.GRAY);
        TextView tvOk = createButton(context, "确定", ColorUtil.YD_COLOR_BLUE);
        // A weight of 1 on zero width gives each button half the row, and the same holds for the
        // pickers below.
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(tvOk, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, even when no listener is set.
                dismiss();
                if (mListener != null) {
                    int degree = mDegreePicker.getValue();
                    int length = mLengthPicker.getValue();
                    // For example, length row 3 reports mLengths[3] and 4 years, and the degree
                    // row index is reported as the id.
                    mListener.onDegreeSelected(mDegrees[degree], degree, mLengths[length], length + 1);
                }
            }
        });

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.addView(mDegreePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(mLengthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(buttons);
        root.addView(pickers);

        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Pins the dialog to the bottom edge at full screen width, with its height following
            // the content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public DialogResumeDegree setOnDegreeSelectedListener(OnDegreeSelectedListener listener) {
        mListener = listener;
        return this;
    }

    private static NumberPicker createPicker(Context context, String[] values, int selected) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        // The picker's value stays an index from 0 to length-1 while the row shows the text at
        // that index.
        picker.setDisplayedValues(values);
        // The wheel stops at the first and last rows instead of looping round.
        picker.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so no keyboard opens and rows
        // cannot be typed over.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // For example, a degreeId of -1 or a lengthIndex of 8 falls back to row 0, not to the
        // nearest row.
        picker.setValue(selected >= 0 && selected < values.length ? selected : 0);
        return picker;
    }

    private static TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        // 14 dp converted to pixels, for example 28 px at a density of 2.0.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 14);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextColor(color);
        return button;
    }

    public interface OnDegreeSelectedListener {
        void onDegreeSelected(String degreeName, int degreeId, String degreeTimeName, int degreeTime);
    }
}

/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not served: pickers over NumberPicker. */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A year and month picker in a dialog. The years run over the builder's range; OK reports the
 * first day of the picked month to the listener.
 */
public class TimePickerView {

    private final Builder builder;
    private final AlertDialog dialog;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = newWheel(wheels, builder.startYear, builder.endYear);
        monthWheel = newWheel(wheels, 1, 12);
        yearWheel.setValue(builder.date.get(Calendar.YEAR));
        monthWheel.setValue(builder.date.get(Calendar.MONTH) + 1);
        // The picker always opens as an AlertDialog with its own OK and cancel buttons, while the
        // library by default shows its picker at the bottom of the window unless isDialog is set.
        dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        returnData();
                    }
                })
                .create();
    }

    private NumberPicker newWheel(LinearLayout parent, int min, int max) {
        NumberPicker wheel = new NumberPicker(builder.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(false);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private void returnData() {
        if (builder.timeSelectListener != null) {
            Calendar picked = (Calendar) builder.date.clone();
            picked.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
            View clicked = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            builder.timeSelectListener.onTimeSelect(picked.getTime(), clicked);
        }
    }

    public void show() {
        dialog.show();
    }

    /** The wheels shown: YEAR_MONTH is a year wheel and a month wheel. */
    public enum Type {
        YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private Calendar date = Calendar.getInstance();
        private int startYear = 1900;
        private int endYear = 2100;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** YEAR_MONTH, the only type, is the pair of wheels this picker shows. */
        public Builder setType(Type type) {
            return this;
        }

        /** The month the wheels open at. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}

/*
 * Chainable wrapper around the picker library's TimePickerView.Builder. The setters forward the
 * type, the initial date and the range to the builder, and show() builds and shows a new picker
 * from it, so the setters take effect on the picker built by the next show(). The chosen date goes
 * straight to OnDateSelected, which must be set before the user confirms a date.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class YDDatePicker {

    TimePickerView.Builder builder;

    private OnDateSelected onDateSelected;

    public YDDatePicker(Context context) {
        builder = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                onDateSelected.select(date);
            }
        });
    }

    public YDDatePicker show() {
        builder.build().show();
        return this;
    }

    public YDDatePicker setType(TimePickerView.Type type) {
        builder.setType(type);
        return this;
    }

    public YDDatePicker setDate(Calendar date) {
        builder.setDate(date);
        return this;
    }

    public YDDatePicker setRange(int start, int end) {
        builder.setRange(start, end);
        return this;
    }

    public YDDatePicker setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
        return this;
    }

    public interface OnDateSelected {
        void select(Date date);
    }
}

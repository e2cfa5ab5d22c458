/*
 * Adapts YDEnrollmentDialog's selection callback to this class's listener type and adds nothing
 * else.
 */
package com.norbetro.print.ui.common;

import android.content.Context;

import com.norbetro.print.view.YDEnrollmentDialog;

/**
 * Enrollment-year picker of the resume screens: the app's YDEnrollmentDialog (years from
 * R.array.enrollment_array) with no year ticked, reporting through OnEnrollmentYearSelectListener.
 */
public class DialogEnrollment extends YDEnrollmentDialog {

    public DialogEnrollment(Context context) {
        super(context);
        // No current year is passed in, so no row starts ticked.
        setYear("");
    }

    public DialogEnrollment setOnEnrollmentYearSelectedListener(final OnEnrollmentYearSelectListener listener) {
        // The listener is called on each selection and must not be null, or that call throws.
        setOnEnrollmentSelected(new OnEnrollmentSelected() {
            @Override
            public void select(String year) {
                listener.onEnrollmentSelected(year);
            }
        });
        // Returns this so that creation and the listener can be chained before show.
        return this;
    }

    public interface OnEnrollmentYearSelectListener {
        void onEnrollmentSelected(String year);
    }
}

/*
 * Binds the enrollment dialog's year list view and clears it again on unbind.
 */
package com.norbetro.print.view;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class YDEnrollmentDialog_ViewBinding implements Unbinder {
    private YDEnrollmentDialog target;

    @UiThread
    public YDEnrollmentDialog_ViewBinding(YDEnrollmentDialog target) {
        // The one-argument form searches this dialog's own window; YDEnrollmentDialog binds
        // through the two-argument form with the inflated rootView instead.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YDEnrollmentDialog_ViewBinding(YDEnrollmentDialog target, View source) {
        this.target = target;

        // Required lookup: the binding throws if the layout has no lvEnrollmentYear.
        target.lvEnrollmentYear = Utils.findRequiredViewAsType(source, R.id.lvEnrollmentYear, "field 'lvEnrollmentYear'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YDEnrollmentDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lvEnrollmentYear = null;
    }
}

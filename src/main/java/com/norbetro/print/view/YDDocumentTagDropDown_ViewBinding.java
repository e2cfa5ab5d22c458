/*
 * Binds the tag list view of the tag drop-down and clears it again on unbind.
 */
package com.norbetro.print.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class YDDocumentTagDropDown_ViewBinding implements Unbinder {
    private YDDocumentTagDropDown target;

    @UiThread
    public YDDocumentTagDropDown_ViewBinding(YDDocumentTagDropDown target, View source) {
        this.target = target;

        // This lookup is optional: if the layout has no rv_tag_list, the field is set to null
        // instead of throwing.
        target.rvTagList = Utils.findOptionalViewAsType(source, R.id.rv_tag_list, "field 'rvTagList'", YDVerticalRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YDDocumentTagDropDown target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvTagList = null;
    }
}

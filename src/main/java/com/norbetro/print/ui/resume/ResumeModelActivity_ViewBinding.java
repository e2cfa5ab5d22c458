/*
 * Links ResumeModelActivity's tlModel and rvModel fields to their views by id, and clears them in
 * unbind.
 */
package com.norbetro.print.ui.resume;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDGridRecycleView;

public class ResumeModelActivity_ViewBinding implements Unbinder {
    private ResumeModelActivity target;

    public ResumeModelActivity_ViewBinding(ResumeModelActivity target) {
        // Uses the window's decor view as the root to search, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ResumeModelActivity_ViewBinding(ResumeModelActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has a different type.
        target.tlModel = Utils.findRequiredViewAsType(source, R.id.tl_model, "field 'tlModel'", TabLayout.class);
        target.rvModel = Utils.findRequiredViewAsType(source, R.id.rv_model, "field 'rvModel'", YDGridRecycleView.class);
    }

    @Override
    public void unbind() {
        ResumeModelActivity target = this.target;
        // A second unbind throws, because the target reference is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlModel = null;
        target.rvModel = null;
    }
}

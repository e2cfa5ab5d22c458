/*
 * Binds the subscribed-jobs fragment's empty-state layout and job list to its fields from the
 * inflated view, and clears them again on unbind.
 */
package com.norbetro.print.ui.employment.subscibe;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class SubscibeJobFragment_ViewBinding implements Unbinder {
  private SubscibeJobFragment target;

  public SubscibeJobFragment_ViewBinding(SubscibeJobFragment target, View source) {
    this.target = target;

    target.mRelaNoSubscibeJob = Utils.findRequiredViewAsType(source, R.id.rela_no_subscibe_job, "field 'mRelaNoSubscibeJob'", LinearLayout.class);
    target.mListJobSubscibe = Utils.findRequiredViewAsType(source, R.id.list_job_subscibe, "field 'mListJobSubscibe'", YDVerticalRecycleView.class);
  }

  @Override
  public void unbind() {
    SubscibeJobFragment target = this.target;
    // Each binding can be cleared only once: a second unbind throws, because the target reference
    // is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelaNoSubscibeJob = null;
    target.mListJobSubscibe = null;
  }
}

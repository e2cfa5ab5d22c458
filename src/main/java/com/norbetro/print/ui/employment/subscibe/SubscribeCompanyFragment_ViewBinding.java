/*
 * Finds the subscribed-companies fragment's empty-state layout and company list in the inflated
 * view, assigns them to its fields, and sets both to null again when unbind is called.
 */
package com.norbetro.print.ui.employment.subscibe;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class SubscribeCompanyFragment_ViewBinding implements Unbinder {
  private SubscribeCompanyFragment target;

  public SubscribeCompanyFragment_ViewBinding(SubscribeCompanyFragment target, View source) {
    this.target = target;

    target.mRelaNoSubscribeCompany = Utils.findRequiredViewAsType(source, R.id.rela_no_subscribe_company, "field 'mRelaNoSubscribeCompany'", LinearLayout.class);
    target.mRecyclerSubscribeCompany = Utils.findRequiredViewAsType(source, R.id.recycler_subscribe_company, "field 'mRecyclerSubscribeCompany'", YDVerticalRecycleView.class);
  }

  @Override
  public void unbind() {
    SubscribeCompanyFragment target = this.target;
    // Unbinding a second time throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelaNoSubscribeCompany = null;
    target.mRecyclerSubscribeCompany = null;
  }
}

/*
 * Binds FinishDeliveryFragment's list, resume link and empty-state layout from the fragment's
 * inflated view, and sends clicks on the resume link to the fragment's no-argument onViewClicked.
 * unbind clears those fields and the link's click listener, and throws if called a second time.
 */
package com.norbetro.print.ui.employment.delivery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class FinishDeliveryFragment_ViewBinding implements Unbinder {
  private FinishDeliveryFragment target;

  /**
   * Keeps the resume link so unbind can remove its click listener.
   */
  private View view7f0906d7;

  public FinishDeliveryFragment_ViewBinding(final FinishDeliveryFragment target, View source) {
    this.target = target;

    View view;
    target.mListFinishDelivery = Utils.findRequiredViewAsType(source, R.id.list_finish_delivery, "field 'mListFinishDelivery'", YDVerticalRecycleView.class);
    // The link is a required view, so a layout without this id fails binding with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.tv_my_resume_delivery_finish, "field 'mTvMyResumeDeliveryFinish' and method 'onViewClicked'");
    target.mTvMyResumeDeliveryFinish = Utils.castView(view, R.id.tv_my_resume_delivery_finish, "field 'mTvMyResumeDeliveryFinish'", TextView.class);
    view7f0906d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLilaNoDelivery = Utils.findRequiredViewAsType(source, R.id.lila_no_delivery_finish, "field 'mLilaNoDelivery'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FinishDeliveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListFinishDelivery = null;
    target.mTvMyResumeDeliveryFinish = null;
    target.mLilaNoDelivery = null;

    // Removing the listener drops the anonymous class holding the fragment, so the view no longer
    // refers to it.
    view7f0906d7.setOnClickListener(null);
    view7f0906d7 = null;
  }
}

/*
 * Binds the all-deliveries fragment's list, resume link and empty-state layout from its inflated
 * view, and sends resume-link clicks to onViewClicked(). unbind() reverses this and may run only
 * once.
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

public class AllDeliveryFragment_ViewBinding implements Unbinder {
  private AllDeliveryFragment target;

  private View tvMyResumeDeliveryAllView;

  /**
   * Each lookup throws an IllegalStateException naming the quoted field when the id is absent from
   * source.
   */
  public AllDeliveryFragment_ViewBinding(final AllDeliveryFragment target, View source) {
    this.target = target;

    View view;
    target.mListAllDelivery = Utils.findRequiredViewAsType(source, R.id.list_all_delivery, "field 'mListAllDelivery'", YDVerticalRecycleView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_resume_delivery_all, "field 'mTvMyResumeDeliveryAll' and method 'onViewClicked'");
    target.mTvMyResumeDeliveryAll = Utils.castView(view, R.id.tv_my_resume_delivery_all, "field 'mTvMyResumeDeliveryAll'", TextView.class);
    tvMyResumeDeliveryAllView = view;
    // Debounced, so a repeat tap that arrives before the first has been dispatched is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mLilaNoDeliveryAll = Utils.findRequiredViewAsType(source, R.id.lila_no_delivery_all, "field 'mLilaNoDeliveryAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllDeliveryFragment target = this.target;
    // Throws on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListAllDelivery = null;
    target.mTvMyResumeDeliveryAll = null;
    target.mLilaNoDeliveryAll = null;

    // Detaching the listener drops its reference to the fragment, which it held through target.
    tvMyResumeDeliveryAllView.setOnClickListener(null);
    tvMyResumeDeliveryAllView = null;
  }
}

/*
 * Links the fragment's three view fields to views in the inflated layout and sends taps on the
 * resume text to onViewClicked, debounced. unbind clears the fields and removes the listener;
 * calling it a second time throws because the target is already null.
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

public class WaitInterviewDeliveryFragment_ViewBinding implements Unbinder {
  private WaitInterviewDeliveryFragment target;

  /**
   * Keeps the tapped view so unbind can remove its listener.
   */
  private View view2131298008;

  public WaitInterviewDeliveryFragment_ViewBinding(final WaitInterviewDeliveryFragment target,
      View source) {
    this.target = target;

    View view;
    target.mListWaitInterviewDelivery = Utils.findRequiredViewAsType(source, R.id.list_wait_interview_delivery, "field 'mListWaitInterviewDelivery'", YDVerticalRecycleView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_resume_delivery_wait, "field 'mTvMyResumeDelivery' and method 'onViewClicked'");
    target.mTvMyResumeDelivery = Utils.castView(view, R.id.tv_my_resume_delivery_wait, "field 'mTvMyResumeDelivery'", TextView.class);
    view2131298008 = view;
    // The debouncing listener ignores a tap that comes right after another, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLilaNoDelivery = Utils.findRequiredViewAsType(source, R.id.lila_no_delivery_wait, "field 'mLilaNoDelivery'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WaitInterviewDeliveryFragment target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListWaitInterviewDelivery = null;
    target.mTvMyResumeDelivery = null;
    target.mLilaNoDelivery = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view2131298008.setOnClickListener(null);
    view2131298008 = null;
  }
}

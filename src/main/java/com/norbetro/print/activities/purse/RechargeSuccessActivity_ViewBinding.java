/*
 * Binds a successful-recharge result screen into a RechargeSuccessActivity with the same ids and
 * handler wiring as the failed-recharge screen. Clicks on the operation text and the centre back
 * button go to onViewClicked(View), while the top back button is only assigned to a field. unbind
 * nulls the four fields, detaches both listeners and throws if called again.
 */
package com.norbetro.print.activities.purse;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class RechargeSuccessActivity_ViewBinding implements Unbinder {
  private RechargeSuccessActivity target;

  private View viewTvOperation;

  private View viewBtnBackCenter;

  public RechargeSuccessActivity_ViewBinding(RechargeSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeSuccessActivity_ViewBinding(final RechargeSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Only a field is set for the top back button. No listener is registered, so unbind has
    // nothing to detach for this view.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'mTvOperation' and method 'onViewClicked'");
    target.mTvOperation = Utils.castView(view, R.id.tv_operation, "field 'mTvOperation'", TextView.class);
    viewTvOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // One lookup feeds both castView and the listener. castView throws IllegalStateException if
    // the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_back_center, "field 'mBtnBackCenter' and method 'onViewClicked'");
    target.mBtnBackCenter = Utils.castView(view, R.id.btn_back_center, "field 'mBtnBackCenter'", Button.class);
    viewBtnBackCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvOperation = null;
    target.mBtnBackCenter = null;

    // The listeners are cleared after the fields so that no view keeps its anonymous listener,
    // which holds the activity through the captured target.
    viewTvOperation.setOnClickListener(null);
    viewTvOperation = null;
    viewBtnBackCenter.setOnClickListener(null);
    viewBtnBackCenter = null;
  }
}

/*
 * Binds the withdrawal-success screen's views into the activity, and wires the operation text and
 * the centered back button to onViewClicked(View). The top back icon is stored only as a field and
 * gets no listener from this class. unbind nulls the four activity fields, detaches both listeners
 * and throws if it is called again.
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

public class WithDrawSuccessActivity_ViewBinding implements Unbinder {
  private WithDrawSuccessActivity target;

  private View tvOperationView;

  private View btnBackCenterView;

  public WithDrawSuccessActivity_ViewBinding(WithDrawSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup goes through source. The single-argument constructor passes the window decor
   * view.
   */
  public WithDrawSuccessActivity_ViewBinding(final WithDrawSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'mTvOperation' and method 'onViewClicked'");
    target.mTvOperation = Utils.castView(view, R.id.tv_operation, "field 'mTvOperation'", TextView.class);
    tvOperationView = view;
    // Both clickable views share onViewClicked, which receives the view so it can branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_center, "field 'mBtnBackCenter' and method 'onViewClicked'");
    target.mBtnBackCenter = Utils.castView(view, R.id.btn_back_center, "field 'mBtnBackCenter'", Button.class);
    btnBackCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvOperation = null;
    target.mBtnBackCenter = null;

    // Only the two views that got listeners are stored and cleared here. For mBtnBack, nulling its
    // activity field above is enough.
    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    btnBackCenterView.setOnClickListener(null);
    btnBackCenterView = null;
  }
}

/*
 * Binds BillSuccessActivity's four view fields by id from a root view and routes clicks on the
 * centre button to onViewClicked through a debouncing listener. The constructor must run before
 * the activity uses these fields. unbind clears them, detaches the listener, and may be called
 * only once.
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

public class BillSuccessActivity_ViewBinding implements Unbinder {
  private BillSuccessActivity target;

  private View btnBackCenterView;

  public BillSuccessActivity_ViewBinding(BillSuccessActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole content
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public BillSuccessActivity_ViewBinding(final BillSuccessActivity target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvBalanceSuccess = Utils.findRequiredViewAsType(source, R.id.tv_balance_success, "field 'mTvBalanceSuccess'", TextView.class);
    View view;
    // findRequiredView throws with this description if the id is not found under source.
    view = Utils.findRequiredView(source, R.id.btn_back_center, "field 'mBtnBackCenter' and method 'onViewClicked'");
    target.mBtnBackCenter = Utils.castView(view, R.id.btn_back_center, "field 'mBtnBackCenter'", Button.class);
    // The view is kept so unbind can remove its click listener after the target field has been
    // cleared.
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
    BillSuccessActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvBalanceSuccess = null;
    target.mBtnBackCenter = null;

    btnBackCenterView.setOnClickListener(null);
    btnBackCenterView = null;
  }
}

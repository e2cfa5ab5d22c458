/*
 * Binds the withdrawal-failure screen's back button and three text views into the activity, and
 * sends back-button clicks to its no-argument onViewClicked. unbind reverses both and may be
 * called only once.
 */
package com.norbetro.print.activities.purse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class WithDrawFailedActivity_ViewBinding implements Unbinder {
  private WithDrawFailedActivity target;

  private View btnBackView;

  public WithDrawFailedActivity_ViewBinding(WithDrawFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. A missing view, or one of the wrong class, throws,
   * so the layout must contain all four.
   */
  public WithDrawFailedActivity_ViewBinding(final WithDrawFailedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    btnBackView = view;
    // The handler does not receive the clicked view, because only one view is wired to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    WithDrawFailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvReason = null;
    target.mTvContent = null;

    // btnBackView keeps the clicked view so its listener can still be detached after mBtnBack has
    // been nulled above.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

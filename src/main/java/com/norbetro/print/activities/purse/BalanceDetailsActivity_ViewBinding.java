/*
 * Binds the title text, list view and refresh layout of a balance-details screen into a
 * BalanceDetailsActivity and sends back-button clicks to its no-argument onClick. The back button
 * gets no field, so its view is held here only so that unbind can detach the listener.
 */
package com.norbetro.print.activities.purse;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class BalanceDetailsActivity_ViewBinding implements Unbinder {
  private BalanceDetailsActivity target;

  private View viewBtnBack;

  public BalanceDetailsActivity_ViewBinding(BalanceDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BalanceDetailsActivity_ViewBinding(final BalanceDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipeTarget, "field 'swipeTarget'", YDVerticalRecycleView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The description names only the method because no target field receives this view. A layout
    // without btn_back still makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the handler here takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BalanceDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.swipeTarget = null;
    target.refreshLayout = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}

/*
 * Binds the title, balance and operation text views of a wallet screen into a MyWalletActivity and
 * wires five clickable views to its single onClick(View) handler. Only the operation text is both
 * a field and a click source. The back, recharge, withdraw and issue views are held only here so
 * that unbind can detach their listeners. unbind clears the three fields, then removes all five
 * listeners, and throws if called a second time.
 */
package com.norbetro.print.activities.purse;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View viewBtnBack;

  private View viewBtnRecharge;

  private View viewBtnWithdraw;

  private View viewTvOperation;

  private View viewTvIssue;

  /**
   * The search root is the window's decor view, so setContentView must have run before this
   * binding is built.
   */
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click wiring, so the clicked text view is the same
    // object as target.tvOperation.
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onClick'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    viewTvOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners pass the clicked view, which leaves onClick to choose the action from
        // its argument.
        target.onClick(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onClick'");
    viewBtnWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue, "method 'onClick'");
    viewTvIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvOperation = null;
    target.tvBalance = null;

    // Each listener captures the activity through target, so a listener left in place would keep
    // the activity reachable from its view.
    viewTvOperation.setOnClickListener(null);
    viewTvOperation = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewBtnWithdraw.setOnClickListener(null);
    viewBtnWithdraw = null;
    viewTvIssue.setOnClickListener(null);
    viewTvIssue = null;
  }
}

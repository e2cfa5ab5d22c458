/*
 * Binds an Alipay withdrawal form into a WithDrawByAlipayActivity: the amount field, the account
 * number and account name inputs, and the back and commit buttons. Clicks on both buttons go to
 * onClick(View). The constructor finds each view under the root, checks its class and registers
 * debounced listeners. unbind nulls the six fields and removes both listeners, and throws if the
 * binding is already unbound.
 */
package com.norbetro.print.activities.purse;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class WithDrawByAlipayActivity_ViewBinding implements Unbinder {
  private WithDrawByAlipayActivity target;

  private View viewBtnBack;

  private View viewBtnCommit;

  public WithDrawByAlipayActivity_ViewBinding(WithDrawByAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawByAlipayActivity_ViewBinding(final WithDrawByAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field is checked only as a TextView, so any TextView subclass under ed_money is
    // accepted, including an EditText.
    target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", TextView.class);
    // The lookup uses the id, here et_alipay_num and et_alipay_name. The quoted field name appears
    // only in the exception message.
    target.edAccountNumber = Utils.findRequiredViewAsType(source, R.id.et_alipay_num, "field 'edAccountNumber'", EditText.class);
    target.edAccountName = Utils.findRequiredViewAsType(source, R.id.et_alipay_name, "field 'edAccountName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewBtnCommit = view;
    // The listener is debounced, so a repeated tap on commit before the first click is handled and
    // re-enabled is not delivered a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawByAlipayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edMoney = null;
    target.edAccountNumber = null;
    target.edAccountName = null;
    target.mBtnBack = null;
    target.btnCommit = null;

    // Clearing the listeners drops each view's reference to the activity captured inside its
    // listener.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}

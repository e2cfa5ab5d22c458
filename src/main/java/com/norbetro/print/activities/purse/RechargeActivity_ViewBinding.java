/*
 * Binds a recharge screen into a RechargeActivity: the amount entry, the two payment radio
 * buttons, their group and the pay button. Pay and back clicks are sent to onClick(View). The pay
 * and back views are kept here so that unbind can remove their listeners after clearing the
 * target's fields.
 */
package com.norbetro.print.activities.purse;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View viewBtnPay;

  private View viewBtnBack;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    // The two radio buttons and their group are each looked up by their own id. A layout that
    // lacks any of them, or holds one of another class, makes this constructor throw.
    target.rbZhifubao = Utils.findRequiredViewAsType(source, R.id.rb_zhifubao, "field 'rbZhifubao'", RadioButton.class);
    target.rbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rbWeixin'", RadioButton.class);
    target.rgPayBy = Utils.findRequiredViewAsType(source, R.id.rg_pay_by, "field 'rgPayBy'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    viewBtnPay = view;
    // The listener is debounced, so a second tap on pay before the first click has been handled
    // and re-enabled is dropped rather than delivered again to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // This guards against a second unbind, because this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.editMoney = null;
    target.rbZhifubao = null;
    target.rbWeixin = null;
    target.rgPayBy = null;
    target.btnPay = null;

    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}

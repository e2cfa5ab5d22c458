/*
 * Connects WithDrawActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each id, fails if a required view is absent or has the wrong type, and
 * stores the view in the activity. It also routes clicks on the pay button, the destination row
 * and back to the activity's onClick. unbind reverses all of this and can run once.
 */
package com.norbetro.print.activities.purse;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private WithDrawActivity target;

  /**
   * These are kept so unbind can detach the listeners. btn_back has no field in the activity, so
   * btnBackView is its only stored reference.
   */
  private View btnPayView;
  private View lilaChooseHowView;
  private View btnBackView;

  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Searches from the window's decor view, so this works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", EditText.class);
    target.tvQuota = Utils.findRequiredViewAsType(source, R.id.tv_quota, "field 'tvQuota'", TextView.class);
    target.mTvCanUse = Utils.findRequiredViewAsType(source, R.id.tv_can_use, "field 'mTvCanUse'", TextView.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    // The debouncing listener ignores a click that arrives right after a previous one, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvChooseHow = Utils.findRequiredViewAsType(source, R.id.tv_choose_how, "field 'mTvChooseHow'", TextView.class);
    target.mIvBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'mIvBankIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lila_choose_how, "field 'mLilaChooseHow' and method 'onClick'");
    target.mLilaChooseHow = Utils.castView(view, R.id.lila_choose_how, "field 'mLilaChooseHow'", LinearLayout.class);
    lilaChooseHowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back is bound only for its click, so no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping views after unbinding.
    target.tvTitle = null;
    target.edMoney = null;
    target.tvQuota = null;
    target.mTvCanUse = null;
    target.mTvExplain = null;
    target.mBtnPay = null;
    target.mTvChooseHow = null;
    target.mIvBankIcon = null;
    target.mLilaChooseHow = null;

    // Removing the listeners drops the views' references back to the activity through the click
    // handlers.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    lilaChooseHowView.setOnClickListener(null);
    lilaChooseHowView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

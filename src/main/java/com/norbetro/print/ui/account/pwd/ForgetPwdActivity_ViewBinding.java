/*
 * Binds a ForgetPwdActivity's back button, title, phone and password inputs, next button, two
 * message texts and toggle to its fields. Clicks on back and next are routed to its onViewClicked
 * method. Unlike the other screens, both clickable views here are also stored on the activity.
 * unbind clears the fields, removes the two listeners and throws if called again.
 */
package com.norbetro.print.ui.account.pwd;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.base.WithDelPwdEditText;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View btnBackView;

  private View btnNextView;

  /**
   * Searches the window's decor view, so it must run after the content view is set, or every
   * required lookup throws.
   */
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // The back button is cast to ImageView here; if the layout declares another class at this id,
    // castView throws.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These plain fields are found by type in one step and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", WithDelEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", WithDelPwdEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPhoneToast = Utils.findRequiredViewAsType(source, R.id.tv_phone_toast, "field 'tvPhoneToast'", TextView.class);
    target.tvPwdToast = Utils.findRequiredViewAsType(source, R.id.tv_pwd_toast, "field 'tvPwdToast'", TextView.class);
    target.togglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'togglePwd'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etPwd = null;
    target.btnNext = null;
    target.tvPhoneToast = null;
    target.tvPwdToast = null;
    target.togglePwd = null;

    // Listeners are removed after the activity fields are nulled. This works because btnBackView
    // and btnNextView hold their own references to the views.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}

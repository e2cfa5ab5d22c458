/*
 * Binds the title, the new-phone and SMS-code inputs and two buttons of a
 * ChangePhoneStep2Fragment, and sends clicks on the send-code, confirm and back views to its
 * onClick. Each clickable view is also kept here, so unbind can strip its listener after clearing
 * the fragment's fields.
 */
package com.norbetro.print.ui.account.phone;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.WithDelEditText;

public class ChangePhoneStep2Fragment_ViewBinding implements Unbinder {
  private ChangePhoneStep2Fragment target;

  private View btnSendSmsCodeView;

  private View btnConfirmView;

  private View btnBackView;

  /**
   * Every lookup throws IllegalStateException when its id is absent from source or when the view
   * has a different class.
   */
  public ChangePhoneStep2Fragment_ViewBinding(final ChangePhoneStep2Fragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edNewPhone = Utils.findRequiredViewAsType(source, R.id.edNewPhone, "field 'edNewPhone'", WithDelEditText.class);
    target.edSmsCode = Utils.findRequiredViewAsType(source, R.id.edSmsCode, "field 'edSmsCode'", WithDelEditText.class);
    // Both buttons here are fields and click sources, so each is found once and cast, and its raw
    // view is saved before the shared local moves on.
    view = Utils.findRequiredView(source, R.id.btnSendSmsCode, "field 'btnSendSmsCode' and method 'onClick'");
    target.btnSendSmsCode = Utils.castView(view, R.id.btnSendSmsCode, "field 'btnSendSmsCode'", Button.class);
    btnSendSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Back gets a listener only; the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneStep2Fragment target = this.target;
    // A second unbind finds target already null and throws, because the view fields below would
    // then be null too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edNewPhone = null;
    target.edSmsCode = null;
    target.btnSendSmsCode = null;
    target.btnConfirm = null;

    // Detaching listeners matters because each one captured the fragment and would keep it
    // reachable from the views.
    btnSendSmsCodeView.setOnClickListener(null);
    btnSendSmsCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

/*
 * Binds the title, the phone and SMS-code inputs and the resend and next buttons of a
 * ResetPwdStep1Fragment. Clicks on resend, next and back are routed to the fragment's onClick. The
 * caller supplies the root view to search, and unbind reverses the binding once and throws on a
 * repeat.
 */
package com.norbetro.print.ui.account.pwd;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.WithDelEditText;

public class ResetPwdStep1Fragment_ViewBinding implements Unbinder {
  private ResetPwdStep1Fragment target;

  private View btnResendView;

  private View btnNextView;

  private View btnBackView;

  public ResetPwdStep1Fragment_ViewBinding(final ResetPwdStep1Fragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.edPhone, "field 'edPhone'", WithDelEditText.class);
    target.edSmsCode = Utils.findRequiredViewAsType(source, R.id.edSmsCode, "field 'edSmsCode'", WithDelEditText.class);
    // Resend and next each need a field and a listener, so one lookup serves both, and the raw
    // view is saved before the local is reused.
    view = Utils.findRequiredView(source, R.id.btnResend, "field 'btnResend' and method 'onClick'");
    target.btnResend = Utils.castView(view, R.id.btnResend, "field 'btnResend'", Button.class);
    btnResendView = view;
    // Debouncing drops a second tap that arrives before the first click is handled, so a double
    // tap on resend does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Back is found by the same id as on the other screens, but the fragment does not keep it as a
    // field.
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
    ResetPwdStep1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edPhone = null;
    target.edSmsCode = null;
    target.btnResend = null;
    target.btnNext = null;

    // Each saved view loses its listener, which held the fragment through the captured target.
    btnResendView.setOnClickListener(null);
    btnResendView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

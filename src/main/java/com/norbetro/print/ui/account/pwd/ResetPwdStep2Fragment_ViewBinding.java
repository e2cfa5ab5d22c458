/*
 * Binds the title, the new and confirm password inputs and the change button of a
 * ResetPwdStep2Fragment, and routes clicks on change and back to its onClick. unbind must run once
 * after construction: it nulls the fragment's four fields, removes both listeners and throws if
 * the binding is already cleared.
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

public class ResetPwdStep2Fragment_ViewBinding implements Unbinder {
  private ResetPwdStep2Fragment target;

  private View btnChangeView;

  private View btnBackView;

  public ResetPwdStep2Fragment_ViewBinding(final ResetPwdStep2Fragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edNewPwd = Utils.findRequiredViewAsType(source, R.id.edNewPwd, "field 'edNewPwd'", WithDelEditText.class);
    target.edConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.edConfirmNewPwd, "field 'edConfirmNewPwd'", WithDelEditText.class);
    // The change button is looked up once and cast, so it serves as both field and click source.
    view = Utils.findRequiredView(source, R.id.btnChange, "field 'btnChange' and method 'onClick'");
    target.btnChange = Utils.castView(view, R.id.btnChange, "field 'btnChange'", Button.class);
    btnChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Back needs only a listener, so its view is kept in btnBackView for unbind alone.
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
    ResetPwdStep2Fragment target = this.target;
    // This check runs before anything is cleared, so a repeated call leaves nothing half undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edNewPwd = null;
    target.edConfirmNewPwd = null;
    target.btnChange = null;

    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

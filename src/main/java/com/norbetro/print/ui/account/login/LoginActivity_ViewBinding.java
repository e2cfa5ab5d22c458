/*
 * Binds the login screen's views to fields of a LoginActivity, routes clicks on seven views to its
 * onClick method, and undoes both on request. The constructor looks up each view by resource id
 * inside a source view. It casts and stores the views the activity keeps as fields, and wraps each
 * clickable one in a debouncing listener. It also keeps its own reference to every view that got a
 * listener, so unbind can remove those listeners later. unbind must follow construction and runs
 * only once; a second call throws.
 */
package com.norbetro.print.ui.account.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.base.WithDelPwdEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private LoginActivity target;

  /**
   * Each of these seven view fields remembers a view that got a click listener, including views
   * the activity does not keep as fields, so unbind can detach the listener.
   */
  private View btnLoginView;

  private View btnBackView;

  private View forgetPwdView;

  private View wxLoginView;

  private View qqLoginView;

  private View webAgreementView;

  private View webAgreement2View;

  /**
   * Uses the window's decor view as the search root, so the layout's views are only found once the
   * activity's content view is set; before that, every required lookup fails and throws.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, makes these lookups throw IllegalStateException,
    // and the quoted text names the member in that message.
    target.edPhoneNum = Utils.findRequiredViewAsType(source, R.id.ed_phone_num, "field 'edPhoneNum'", WithDelEditText.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", WithDelPwdEditText.class);
    // This view is both a field and a click source, so it is looked up once and then cast. The
    // same local is reused for each later clickable view once its reference has been saved.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The listener captures target, which is why unbind must detach it. Repeat clicks that arrive
    // before the current click finishes on the main thread are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.togglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'togglePwd'", ToggleButton.class);
    target.tvPhoneToast = Utils.findRequiredViewAsType(source, R.id.tv_phone_toast, "field 'tvPhoneToast'", TextView.class);
    target.tvPwdToast = Utils.findRequiredViewAsType(source, R.id.tv_pwd_toast, "field 'tvPwdToast'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.otherWayLayout = Utils.findRequiredViewAsType(source, R.id.otherWayLayout, "field 'otherWayLayout'", LinearLayout.class);
    target.otherWayBtn = Utils.findRequiredViewAsType(source, R.id.otherWayBtn, "field 'otherWayBtn'", LinearLayout.class);
    target.ckSelectAll = Utils.findRequiredViewAsType(source, R.id.ck_select_all, "field 'ckSelectAll'", CheckBox.class);
    // From here on the views only get listeners and are not stored on the activity. All of them
    // call the same onClick with the clicked view, so that argument is the only way the activity
    // can tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "method 'onClick'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_login, "method 'onClick'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq_login, "method 'onClick'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_web_agreement, "method 'onClick'");
    webAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_web_agreement2, "method 'onClick'");
    webAgreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Reading target into a local first lets a second call detect the cleared state and throw,
    // instead of running into null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even while the activity object
    // lives on.
    target.edPhoneNum = null;
    target.edPwd = null;
    target.btnLogin = null;
    target.togglePwd = null;
    target.tvPhoneToast = null;
    target.tvPwdToast = null;
    target.tvTitle = null;
    target.otherWayLayout = null;
    target.otherWayBtn = null;
    target.ckSelectAll = null;

    // Removing each listener drops the view's hold on the activity through the captured target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    webAgreementView.setOnClickListener(null);
    webAgreementView = null;
    webAgreement2View.setOnClickListener(null);
    webAgreement2View = null;
  }
}

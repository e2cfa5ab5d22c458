/*
 * Binds a title, an input and a next button of a ChangePhoneStep1Fragment to its fields, and
 * routes clicks on the next and back buttons to its onClick. The constructor takes the view to
 * search, so the caller must pass a root that holds all these ids. unbind later clears the fields
 * and listeners, and throws if run twice.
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

public class ChangePhoneStep1Fragment_ViewBinding implements Unbinder {
  private ChangePhoneStep1Fragment target;

  private View btnNextView;

  private View btnBackView;

  public ChangePhoneStep1Fragment_ViewBinding(final ChangePhoneStep1Fragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.edPwd, "field 'edPwd'", WithDelEditText.class);
    // The next button is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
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
    ChangePhoneStep1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edPwd = null;
    target.btnNext = null;

    // The back button has no field on the fragment and is reachable only through btnBackView here.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

/*
 * Binds YDInputDialog's input field, character-count label and two buttons to the views under
 * source by ID, and sends clicks on the cancel and OK buttons to the dialog's onClick. Each lookup
 * throws if its ID is missing or the view has the wrong type, so the layout must contain all four.
 * unbind clears the fields and detaches the listeners; a second call throws IllegalStateException.
 */
package com.norbetro.print.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class YDInputDialog_ViewBinding implements Unbinder {
  private YDInputDialog target;

  /**
   * Kept apart from the target's fields so that unbind can still remove the click listeners after
   * those fields are nulled.
   */
  private View tvCancelView;

  private View tvOkView;

  public YDInputDialog_ViewBinding(final YDInputDialog target, View source) {
    this.target = target;

    View view;
    target.edInput = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'edInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", Button.class);
    tvCancelView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", Button.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvStringNum = Utils.findRequiredViewAsType(source, R.id.tv_string_num, "field 'tvStringNum'", TextView.class);
  }

  @Override
  public void unbind() {
    YDInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edInput = null;
    target.tvCancel = null;
    target.tvOk = null;
    target.tvStringNum = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}

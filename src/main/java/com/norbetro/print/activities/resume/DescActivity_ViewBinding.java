/*
 * Binds the resume description screen: two plain View containers, two EditTexts with their
 * word-count labels, a title, and two click sources routed to onClick(View). The back button is
 * wired for clicks only and never stored in the activity, so the field kept here is this binder's
 * only reference to it. unbind clears eight activity fields and both listeners, once.
 */
package com.norbetro.print.activities.resume;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class DescActivity_ViewBinding implements Unbinder {
  private DescActivity target;

  private View tvOperationView;

  private View btnBackView;

  public DescActivity_ViewBinding(DescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DescActivity_ViewBinding(final DescActivity target, View source) {
    this.target = target;

    View view;
    // vPostDesc and vExpDesc are bound as untyped View, so any widget class at those ids is
    // accepted.
    target.vPostDesc = Utils.findRequiredView(source, R.id.vPostDesc, "field 'vPostDesc'");
    target.vExpDesc = Utils.findRequiredView(source, R.id.vExpDesc, "field 'vExpDesc'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onClick'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The operation text and the back button share this handler, which receives the view to
        // branch on.
        target.onClick(v);
      }
    });
    target.edPostDesc = Utils.findRequiredViewAsType(source, R.id.edPostDesc, "field 'edPostDesc'", EditText.class);
    target.tvPostWordNum = Utils.findRequiredViewAsType(source, R.id.tvPostWordNum, "field 'tvPostWordNum'", TextView.class);
    target.edExpDesc = Utils.findRequiredViewAsType(source, R.id.edExpDesc, "field 'edExpDesc'", EditText.class);
    target.tvExpWordNum = Utils.findRequiredViewAsType(source, R.id.tvExpWordNum, "field 'tvExpWordNum'", TextView.class);
    // The description names only the method, because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPostDesc = null;
    target.vExpDesc = null;
    target.tvTitle = null;
    target.tvOperation = null;
    target.edPostDesc = null;
    target.tvPostWordNum = null;
    target.edExpDesc = null;
    target.tvExpWordNum = null;

    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    // Removing the listener and then nulling btnBackView leaves this binder with no view
    // references.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

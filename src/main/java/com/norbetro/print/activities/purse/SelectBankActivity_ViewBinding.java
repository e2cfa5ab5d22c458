/*
 * Binds the title and RecyclerView of a bank-selection screen into a SelectBankActivity and sends
 * back-button clicks to onClick(View). The back button gets no field, so its view is kept here
 * only so that unbind can remove the listener.
 */
package com.norbetro.print.activities.purse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class SelectBankActivity_ViewBinding implements Unbinder {
  private SelectBankActivity target;

  private View viewBtnBack;

  public SelectBankActivity_ViewBinding(SelectBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectBankActivity_ViewBinding(final SelectBankActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The list must be a RecyclerView or a subclass of it. A view of another class under this id
    // makes construction throw.
    target.rvBankList = Utils.findRequiredViewAsType(source, R.id.rv_bank_list, "field 'rvBankList'", RecyclerView.class);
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
    SelectBankActivity target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvBankList = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}

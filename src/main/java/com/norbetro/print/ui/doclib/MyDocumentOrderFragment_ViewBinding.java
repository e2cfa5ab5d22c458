/*
 * Connects MyDocumentOrderFragment's three view fields to views in a given layout and later clears
 * them. The constructor finds each id in source and casts it to the field's type, failing if a
 * view is missing or of another type. unbind nulls the same fields and may run only once per
 * binding.
 */
package com.norbetro.print.ui.doclib;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDRecyclerView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class MyDocumentOrderFragment_ViewBinding implements Unbinder {
  private MyDocumentOrderFragment target;

  public MyDocumentOrderFragment_ViewBinding(MyDocumentOrderFragment target, View source) {
    this.target = target;

    target.rvFiles = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvFiles'", YDRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
  }

  @Override
  public void unbind() {
    MyDocumentOrderFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFiles = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}

/*
 * Sets MyVideoHistoryFragment's three view fields from the views with matching ids under the given
 * root view. findRequiredViewAsType fails at once when a view is missing or has the wrong type,
 * and unbind sets the fields back to null.
 */
package com.norbetro.print.ui.vidoe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDRecyclerView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class MyVideoHistoryFragment_ViewBinding implements Unbinder {
  private MyVideoHistoryFragment target;

  public MyVideoHistoryFragment_ViewBinding(MyVideoHistoryFragment target, View source) {
    this.target = target;

    target.rvFiles = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvFiles'", YDRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
  }

  @Override
  public void unbind() {
    MyVideoHistoryFragment target = this.target;
    // A second unbind throws, because the first unbind has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFiles = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}

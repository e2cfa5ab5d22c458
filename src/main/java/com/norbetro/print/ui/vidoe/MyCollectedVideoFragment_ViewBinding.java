/*
 * Binds MyCollectedVideoFragment's recycler view, refresh layout and state layout by id from the
 * given source view, throwing if any id is missing or of the wrong class. unbind nulls the three
 * fields and clears the target, so a second call throws.
 */
package com.norbetro.print.ui.vidoe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDRecyclerView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class MyCollectedVideoFragment_ViewBinding implements Unbinder {
  private MyCollectedVideoFragment target;

  public MyCollectedVideoFragment_ViewBinding(MyCollectedVideoFragment target, View source) {
    this.target = target;

    target.rvFiles = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvFiles'", YDRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
  }

  @Override
  public void unbind() {
    MyCollectedVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the exception above instead of
    // clearing again.
    this.target = null;

    target.rvFiles = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}

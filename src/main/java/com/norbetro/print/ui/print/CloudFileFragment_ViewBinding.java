/*
 * Binds three views of a CloudFileFragment's layout onto its fields: the file list, found under
 * the id swipe_target, its refresh layout, and its state layout. No clicks are bound, so unbind
 * only clears these fields, and it throws if called a second time.
 */
package com.norbetro.print.ui.print;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDRecyclerView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class CloudFileFragment_ViewBinding implements Unbinder {
  private CloudFileFragment target;

  /**
   * The caller supplies the root view to search. Each lookup throws if its id is missing or the
   * view is of another class.
   */
  public CloudFileFragment_ViewBinding(CloudFileFragment target, View source) {
    this.target = target;

    target.rvFiles = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvFiles'", YDRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
  }

  @Override
  public void unbind() {
    CloudFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFiles = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}

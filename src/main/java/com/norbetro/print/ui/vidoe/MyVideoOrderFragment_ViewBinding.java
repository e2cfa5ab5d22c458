/*
 * Assigns the fragment's three view fields from views found by id in its inflated root, and nulls
 * them on unbind. A missing view, or one of the wrong type, makes the constructor throw.
 */
package com.norbetro.print.ui.vidoe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDRecyclerView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class MyVideoOrderFragment_ViewBinding implements Unbinder {
  private MyVideoOrderFragment target;

  public MyVideoOrderFragment_ViewBinding(MyVideoOrderFragment target, View source) {
    this.target = target;

    target.rvFiles = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvFiles'", YDRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
  }

  @Override
  public void unbind() {
    MyVideoOrderFragment target = this.target;
    // unbind is allowed only once, because the first call clears target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFiles = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}

/*
 * Connects ReFundOrderlActivity's annotated fields and its back-button handler to views under a
 * root view. The one-argument constructor uses the activity window's decor view as that root.
 * findRequiredViewAsType fails, naming the field, when an id is missing or the view has the wrong
 * type. The back button gets a DebouncingOnClickListener that forwards to onViewClicked.
 */
package com.norbetro.print.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDRecyclerView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class ReFundOrderlActivity_ViewBinding implements Unbinder {
  private ReFundOrderlActivity target;

  /**
   * Keeps the back button so that unbind can remove its click listener.
   */
  private View view2131296475;

  public ReFundOrderlActivity_ViewBinding(ReFundOrderlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReFundOrderlActivity_ViewBinding(final ReFundOrderlActivity target, View source) {
    this.target = target;

    View view;
    target.rvFiles = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvFiles'", YDRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReFundOrderlActivity target = this.target;
    // Clearing target makes unbind one-shot; a second call throws instead of touching views that
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFiles = null;
    target.refreshLayout = null;
    target.stateLayout = null;

    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}

/*
 * Wires the activity's annotated fields by looking up each view id under a root view and assigning
 * the result into the target's fields. Each lookup fails if the view is missing or has the wrong
 * type. Clicks on the search field go through a debouncing listener to onViewClicked(). unbind()
 * clears those fields and the listener, and it may run only once.
 */
package com.norbetro.print.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class ActivityListActivity_ViewBinding implements Unbinder {
  private ActivityListActivity target;

  /**
   * Kept so unbind() can remove the click listener from the same view.
   */
  private View etSearchView;

  public ActivityListActivity_ViewBinding(ActivityListActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityListActivity_ViewBinding(final ActivityListActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvDocList = Utils.findRequiredViewAsType(source, R.id.rv_doc_list, "field 'rvDocList'", YDVerticalRecycleView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    // The view is looked up once, then used both for the cast field and for the listener.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Repeated clicks in quick succession are ignored by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityListActivity target = this.target;
    // Calling unbind() twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvDocList = null;
    target.stateLayout = null;
    target.etSearch = null;

    // Removing the listener stops the view from holding a reference to the activity through the
    // anonymous class.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
  }
}

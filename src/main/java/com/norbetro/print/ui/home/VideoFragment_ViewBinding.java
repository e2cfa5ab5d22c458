/*
 * Connects VideoFragment to its layout. The constructor finds each required view by id in source,
 * stores it in the fragment's fields, and sends clicks on the tv_wodeboke and et_search views to
 * the fragment's onClick. It keeps those two views so that unbind can detach their listeners and
 * null every field. Target is cleared at the same time, so a second unbind throws.
 */
package com.norbetro.print.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  private View view7f09079a;

  private View view7f090236;

  /**
   * Each lookup throws if its id is missing from the view tree, so the layout must contain all six
   * views.
   */
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wodeboke, "field 'tvMyVideo' and method 'onClick'");
    target.tvMyVideo = Utils.castView(view, R.id.tv_wodeboke, "field 'tvMyVideo'", TextView.class);
    view7f09079a = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvDocList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvDocList'", YDVerticalRecycleView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    view7f090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJob = null;
    target.tvMyVideo = null;
    target.refreshLayout = null;
    target.rvDocList = null;
    target.stateLayout = null;
    target.etSearch = null;

    // Detaching the listeners stops them from holding on to the fragment after unbind.
    view7f09079a.setOnClickListener(null);
    view7f09079a = null;
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
  }
}

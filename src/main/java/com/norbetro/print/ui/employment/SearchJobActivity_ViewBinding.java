/*
 * Looks up the search screen's views by id inside a root view and stores them in the
 * SearchJobActivity's fields. Clicks on the cancel text and the delete icon both go to its
 * onViewClicked(View). unbind() later reverses this by nulling those fields and detaching both
 * listeners, and it may run only once.
 */
package com.norbetro.print.ui.employment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchJobActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), which sets it to null so that a second unbind() can be detected.
   */
  private SearchJobActivity target;

  /**
   * Kept so that unbind() can remove the click listener attached to this view.
   */
  private View tvCancelSearchJobView;

  private View ivSearchDeleteView;

  /**
   * Binds against the activity window's decor view, so the activity's content view must already be
   * set or the required lookups below fail.
   */
  public SearchJobActivity_ViewBinding(SearchJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchJobActivity_ViewBinding(final SearchJobActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // missing from source. A layout that lacks any of these views therefore fails here rather than
    // later.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_job, "field 'etSearch'", WithDelEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_search_job, "field 'mTvCancelSearchJob' and method 'onViewClicked'");
    target.mTvCancelSearchJob = Utils.castView(view, R.id.tv_cancel_search_job, "field 'mTvCancelSearchJob'", TextView.class);
    tvCancelSearchJobView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched. Both clickable views call the same onViewClicked, which must tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvNoJobSearch = Utils.findRequiredViewAsType(source, R.id.tv_no_job_search, "field 'mTvNoJobSearch'", TextView.class);
    target.mIvSearchBlank = Utils.findRequiredViewAsType(source, R.id.iv_search_blank, "field 'mIvSearchBlank'", ImageView.class);
    target.mTvNoCorrelationJob = Utils.findRequiredViewAsType(source, R.id.tv_no_correlation_job, "field 'mTvNoCorrelationJob'", TextView.class);
    target.mTvHurryAddJob = Utils.findRequiredViewAsType(source, R.id.tv_hurry_add_job, "field 'mTvHurryAddJob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'mIvSearchDelete' and method 'onViewClicked'");
    target.mIvSearchDelete = Utils.castView(view, R.id.iv_search_delete, "field 'mIvSearchDelete'", ImageView.class);
    ivSearchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRelaSearchHistory = Utils.findRequiredViewAsType(source, R.id.rela_search_history, "field 'mRelaSearchHistory'", RelativeLayout.class);
    target.mFlowlayoutSearch = Utils.findRequiredViewAsType(source, R.id.flowlayout_search, "field 'mFlowlayoutSearch'", TagFlowLayout.class);
    target.rvJobList = Utils.findRequiredViewAsType(source, R.id.list_search_job, "field 'rvJobList'", YDVerticalRecycleView.class);
  }

  @Override
  public void unbind() {
    SearchJobActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.mTvCancelSearchJob = null;
    target.mTvNoJobSearch = null;
    target.mIvSearchBlank = null;
    target.mTvNoCorrelationJob = null;
    target.mTvHurryAddJob = null;
    target.mIvSearchDelete = null;
    target.mRelaSearchHistory = null;
    target.mFlowlayoutSearch = null;
    target.rvJobList = null;

    // Removing the listeners drops the anonymous classes' hold on target, so these views no longer
    // keep the activity reachable.
    tvCancelSearchJobView.setOnClickListener(null);
    tvCancelSearchJobView = null;
    ivSearchDeleteView.setOnClickListener(null);
    ivSearchDeleteView = null;
  }
}

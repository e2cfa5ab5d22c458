/*
 * Binds PGCDocumentFragment's annotated fields to views found under the source view, and sends
 * clicks on four of them to the fragment's onClick through ButterKnife's debouncing listener. The
 * constructor sets every field and listener. unbind reverses this exactly once, nulling the fields
 * and detaching the listeners, and throws if it is called again.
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
import com.norbetro.print.view.base.YDGridRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PGCDocumentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PGCDocumentFragment target;

  /**
   * Holds a clickable view so that unbind can remove its listener; the next three fields do the
   * same for the other clickable views.
   */
  private View view7f09068d;

  private View view7f09068e;

  private View view7f09079b;

  private View view7f090236;

  public PGCDocumentFragment_ViewBinding(final PGCDocumentFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from the source view or the view has the
    // wrong type, so binding fails early.
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_feature, "field 'tvGotoFeature' and method 'onClick'");
    target.tvGotoFeature = Utils.castView(view, R.id.tv_goto_feature, "field 'tvGotoFeature'", TextView.class);
    view7f09068d = view;
    // The debouncing listener drops clicks that arrive in quick succession, then forwards the
    // click to the fragment's shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_pgc, "field 'tvGotoPgc' and method 'onClick'");
    target.tvGotoPgc = Utils.castView(view, R.id.tv_goto_pgc, "field 'tvGotoPgc'", TextView.class);
    view7f09068e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvTopTag = Utils.findRequiredViewAsType(source, R.id.rv_top_tag, "field 'rvTopTag'", YDGridRecycleView.class);
    view = Utils.findRequiredView(source, R.id.tv_wodewendang, "field 'tvMyDocumentOrder' and method 'onClick'");
    target.tvMyDocumentOrder = Utils.castView(view, R.id.tv_wodewendang, "field 'tvMyDocumentOrder'", TextView.class);
    view7f09079b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvDocList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvDocList'", StickyListHeadersListView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    view7f090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PGCDocumentFragment target = this.target;
    // A second unbind call throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJob = null;
    target.tvGotoFeature = null;
    target.tvGotoPgc = null;
    target.rvTopTag = null;
    target.tvMyDocumentOrder = null;
    target.refreshLayout = null;
    target.rvDocList = null;
    target.stateLayout = null;
    target.etSearch = null;

    // Listeners are removed so the views no longer hold a reference back to the fragment.
    view7f09068d.setOnClickListener(null);
    view7f09068d = null;
    view7f09068e.setOnClickListener(null);
    view7f09068e = null;
    view7f09079b.setOnClickListener(null);
    view7f09079b = null;
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
  }
}

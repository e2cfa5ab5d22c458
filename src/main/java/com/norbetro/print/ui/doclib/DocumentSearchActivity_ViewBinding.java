/*
 * Connects DocumentSearchActivity's annotated fields to views in its layout and routes clicks from
 * three of those views to onViewClicked. The constructor looks up each view by id in the source
 * view and fails if one is missing or of the wrong type. It keeps the clickable views so that
 * unbind can later detach their listeners. unbind clears the activity's fields and listeners once,
 * and a second call throws IllegalStateException.
 */
package com.norbetro.print.ui.doclib;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDHorizontalRecycleView;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class DocumentSearchActivity_ViewBinding implements Unbinder {
  private DocumentSearchActivity target;

  /**
   * The three clickable views are held here only so unbind can remove their listeners.
   */
  private View tvCancelSearchView;

  private View tvClearHistoryView;

  private View ivClearEditView;

  public DocumentSearchActivity_ViewBinding(DocumentSearchActivity target) {
    // With no source given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DocumentSearchActivity_ViewBinding(final DocumentSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent; the text names both the
    // field and the click method that depend on that view.
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "field 'tvCancelSearch' and method 'onViewClicked'");
    target.tvCancelSearch = Utils.castView(view, R.id.tv_cancel_search, "field 'tvCancelSearch'", TextView.class);
    tvCancelSearchView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, then forwards the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast for fields that have no click
    // binding.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onViewClicked'");
    target.tvClearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'tvClearHistory'", TextView.class);
    tvClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSearchKistory = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'tvSearchKistory'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvDocList = Utils.findRequiredViewAsType(source, R.id.rv_doc_list, "field 'rvDocList'", YDVerticalRecycleView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    target.rvTopTag = Utils.findRequiredViewAsType(source, R.id.rv_top_tag, "field 'rvTopTag'", YDHorizontalRecycleView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_edit, "field 'ivClearEdit' and method 'onViewClicked'");
    target.ivClearEdit = Utils.castView(view, R.id.iv_clear_edit, "field 'ivClearEdit'", ImageView.class);
    ivClearEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DocumentSearchActivity target = this.target;
    // Clearing target first makes unbind single-use, because a repeat call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancelSearch = null;
    target.tvSearch = null;
    target.tvClearHistory = null;
    target.tvSearchKistory = null;
    target.refreshLayout = null;
    target.rvDocList = null;
    target.stateLayout = null;
    target.rvTopTag = null;
    target.ivClearEdit = null;

    // Detaching the listeners means these views no longer reach the activity through their click
    // callbacks.
    tvCancelSearchView.setOnClickListener(null);
    tvCancelSearchView = null;
    tvClearHistoryView.setOnClickListener(null);
    tvClearHistoryView = null;
    ivClearEditView.setOnClickListener(null);
    ivClearEditView = null;
  }
}

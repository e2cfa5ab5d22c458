/*
 * Connects VideoSearchActivity's annotated fields and its onViewClicked handler to the views of a
 * layout, and later undoes that link. The constructor looks up each id in the source view, casts
 * the view to the field's type and stores it in the activity. The four clickable views also get a
 * debouncing listener that forwards the click. unbind may run only once: it nulls the activity's
 * fields and removes the listeners, and a second call throws.
 */
package com.norbetro.print.ui.vidoe;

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

public class VideoSearchActivity_ViewBinding implements Unbinder {
  private VideoSearchActivity target;

  private View tvCancelSearchView;

  private View tvClearHistoryView;

  private View ivClearEditView;

  private View tvWodebokeView;

  public VideoSearchActivity_ViewBinding(VideoSearchActivity target) {
    // With only the activity given, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoSearchActivity_ViewBinding(final VideoSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that names the field when the id is absent
    // from the layout, so every bound id must exist.
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "field 'tvCancelSearch' and method 'onViewClicked'");
    target.tvCancelSearch = Utils.castView(view, R.id.tv_cancel_search, "field 'tvCancelSearch'", TextView.class);
    tvCancelSearchView = view;
    // DebouncingOnClickListener ignores taps that come too quickly after one it has just handled,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onViewClicked'");
    target.tvClearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'tvClearHistory'", TextView.class);
    tvClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_wodeboke has no field in the activity; its view is kept here only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_wodeboke, "method 'onViewClicked'");
    tvWodebokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoSearchActivity target = this.target;
    // A second unbind finds target already null and throws.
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

    // Listeners are cleared through the references held in this class, because the activity fields
    // were nulled above and tv_wodeboke never had a field.
    tvCancelSearchView.setOnClickListener(null);
    tvCancelSearchView = null;
    tvClearHistoryView.setOnClickListener(null);
    tvClearHistoryView = null;
    ivClearEditView.setOnClickListener(null);
    ivClearEditView = null;
    tvWodebokeView.setOnClickListener(null);
    tvWodebokeView = null;
  }
}

/*
 * Connects TagDocumentActivity's annotated fields and click handler to views in its inflated
 * layout, and undoes that in unbind. The constructor finds each required view by id, casts it to
 * the field's type and assigns it directly to the activity's package-private fields. The back and
 * ranking buttons get listeners that forward to onViewClicked, and those two views are kept so
 * unbind can detach them.
 */
package com.norbetro.print.ui.doclib;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDHorizontalRecycleView;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class TagDocumentActivity_ViewBinding implements Unbinder {
  private TagDocumentActivity target;

  private View viewBackBtn;

  private View viewBtnRanking;

  public TagDocumentActivity_ViewBinding(TagDocumentActivity target) {
    // Searches the window's decor view, so the content view must be set first, as onCreate does
    // before calling bind.
    this(target, target.getWindow().getDecorView());
  }

  public TagDocumentActivity_ViewBinding(final TagDocumentActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method in the exception raised when the id is not found
    // in the layout.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    viewBackBtn = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ranking, "field 'btnRanking' and method 'onViewClicked'");
    target.btnRanking = Utils.castView(view, R.id.btn_ranking, "field 'btnRanking'", FrameLayout.class);
    viewBtnRanking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvDocList = Utils.findRequiredViewAsType(source, R.id.sl_doc_list, "field 'rvDocList'", YDVerticalRecycleView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvTopTag = Utils.findRequiredViewAsType(source, R.id.rv_top_tag, "field 'rvTopTag'", YDHorizontalRecycleView.class);
    target.mLeftListView = Utils.findRequiredViewAsType(source, R.id.left_list, "field 'mLeftListView'", ListView.class);
  }

  /**
   * A second call throws because the target is already cleared; nulling the fields and removing
   * the click listeners stops the views from calling back into the activity.
   */
  @Override
  public void unbind() {
    TagDocumentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.btnRanking = null;
    target.refreshLayout = null;
    target.rvDocList = null;
    target.stateLayout = null;
    target.tvRanking = null;
    target.tvTitle = null;
    target.rvTopTag = null;
    target.mLeftListView = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewBtnRanking.setOnClickListener(null);
    viewBtnRanking = null;
  }
}

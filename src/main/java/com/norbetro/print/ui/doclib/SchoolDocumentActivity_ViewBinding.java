/*
 * Connects SchoolDocumentActivity's @BindView fields and its @OnClick handler to the views in its
 * layout. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it. The three clickable views also get listeners that forward to onViewClicked. unbind
 * clears those fields and listeners, and a second call throws.
 */
package com.norbetro.print.ui.doclib;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class SchoolDocumentActivity_ViewBinding implements Unbinder {
  private SchoolDocumentActivity target;

  /**
   * These three references are kept so unbind can remove the click listeners after the target's
   * fields are set to null.
   */
  private View backBtnView;

  private View btnPlateView;

  private View btnRankingView;

  public SchoolDocumentActivity_ViewBinding(SchoolDocumentActivity target) {
    // Searches from the window's decor view, so setContentView must run before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolDocumentActivity_ViewBinding(final SchoolDocumentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and the method in that error message.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores further clicks that arrive immediately after one it has
    // handled, so a double tap cannot, for example, open two drop-downs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_plate, "field 'btnPlate' and method 'onViewClicked'");
    target.btnPlate = Utils.castView(view, R.id.btn_plate, "field 'btnPlate'", FrameLayout.class);
    btnPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ranking, "field 'btnRanking' and method 'onViewClicked'");
    target.btnRanking = Utils.castView(view, R.id.btn_ranking, "field 'btnRanking'", FrameLayout.class);
    btnRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one step, with no listener attached.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvDocList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvDocList'", YDVerticalRecycleView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolDocumentActivity target = this.target;
    // Clearing target first makes any later call fail here, instead of nulling fields twice or
    // touching listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.btnPlate = null;
    target.btnRanking = null;
    target.refreshLayout = null;
    target.rvDocList = null;
    target.stateLayout = null;
    target.tvSchoolName = null;
    target.tvTagName = null;
    target.tvRanking = null;

    // Listeners are removed through the saved references because the target's fields were set to
    // null above.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    btnPlateView.setOnClickListener(null);
    btnPlateView = null;
    btnRankingView.setOnClickListener(null);
    btnRankingView = null;
  }
}

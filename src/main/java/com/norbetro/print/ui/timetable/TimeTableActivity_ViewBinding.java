/*
 * Binds a TimeTableActivity's views with ButterKnife: the constructor looks up each view id in the
 * source view, casts it to the declared class and stores it in the activity's field. It also wires
 * the remark text and the print button to the activity's onViewClicked through debounced
 * listeners. unbind reverses all of this, nulling every field and detaching both listeners. It may
 * run only once per binding, because the cleared target makes a second call throw.
 */
package com.norbetro.print.ui.timetable;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDScrollView;

public class TimeTableActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, which marks the binding as
   * spent.
   */
  private TimeTableActivity target;

  /**
   * The two clickable views are kept here so unbind can still remove their listeners after the
   * activity's own fields are nulled.
   */
  private View tvRemarkView;
  private View btnPrintView;

  public TimeTableActivity_ViewBinding(TimeTableActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already hold
    // every id looked up below.
    this(target, target.getWindow().getDecorView());
  }

  public TimeTableActivity_ViewBinding(final TimeTableActivity target, View source) {
    this.target = target;

    // Each findRequired call throws when the id is missing or the view is not of the given class,
    // so a layout lacking any of these views cannot be bound at all.
    target.llNoTimeTable = Utils.findRequiredViewAsType(source, R.id.ll_no_time_table, "field 'llNoTimeTable'", LinearLayout.class);
    target.weekNames = Utils.findRequiredViewAsType(source, R.id.weekNames, "field 'weekNames'", LinearLayout.class);
    target.sections = Utils.findRequiredViewAsType(source, R.id.sections, "field 'sections'", LinearLayout.class);
    target.weekPanel1 = Utils.findRequiredViewAsType(source, R.id.weekPanel_1, "field 'weekPanel1'", LinearLayout.class);
    target.weekPanel2 = Utils.findRequiredViewAsType(source, R.id.weekPanel_2, "field 'weekPanel2'", LinearLayout.class);
    target.weekPanel3 = Utils.findRequiredViewAsType(source, R.id.weekPanel_3, "field 'weekPanel3'", LinearLayout.class);
    target.weekPanel4 = Utils.findRequiredViewAsType(source, R.id.weekPanel_4, "field 'weekPanel4'", LinearLayout.class);
    target.weekPanel5 = Utils.findRequiredViewAsType(source, R.id.weekPanel_5, "field 'weekPanel5'", LinearLayout.class);
    target.weekPanel6 = Utils.findRequiredViewAsType(source, R.id.weekPanel_6, "field 'weekPanel6'", LinearLayout.class);
    target.weekPanel7 = Utils.findRequiredViewAsType(source, R.id.weekPanel_7, "field 'weekPanel7'", LinearLayout.class);
    target.llTimeTable = Utils.findRequiredViewAsType(source, R.id.ll_time_table, "field 'llTimeTable'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onViewClicked'");
    target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    tvRemarkView = view;
    // Both clickable views forward to the same onViewClicked on the activity, passing the view
    // that was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'onViewClicked'");
    target.btnPrint = Utils.castView(view, R.id.btn_print, "field 'btnPrint'", Button.class);
    btnPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.svTimeTable = Utils.findRequiredViewAsType(source, R.id.sv_time_table, "field 'svTimeTable'", YDScrollView.class);
  }

  @Override
  public void unbind() {
    TimeTableActivity target = this.target;
    // A second unbind finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoTimeTable = null;
    target.weekNames = null;
    target.sections = null;
    target.weekPanel1 = null;
    target.weekPanel2 = null;
    target.weekPanel3 = null;
    target.weekPanel4 = null;
    target.weekPanel5 = null;
    target.weekPanel6 = null;
    target.weekPanel7 = null;
    target.llTimeTable = null;
    target.tvRemark = null;
    target.btnPrint = null;
    target.svTimeTable = null;

    // Detaching the listeners drops the anonymous callbacks that capture the activity, so these
    // views no longer reference it.
    tvRemarkView.setOnClickListener(null);
    tvRemarkView = null;
    btnPrintView.setOnClickListener(null);
    btnPrintView = null;
  }
}

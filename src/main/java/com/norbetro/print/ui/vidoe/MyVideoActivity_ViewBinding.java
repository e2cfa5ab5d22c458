/*
 * Wires MyVideoActivity to its layout. The constructor looks up each view by id, casts it to the
 * field's type and stores it on the activity, then gives the four clickable views a listener that
 * forwards to onViewClicked. unbind reverses this by clearing the fields and listeners, and may be
 * called only once per instance.
 */
package com.norbetro.print.ui.vidoe;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norbetro.print.activities.R;

public class MyVideoActivity_ViewBinding implements Unbinder {
  private MyVideoActivity target;

  private View backBtnView;
  private View batchDeleteView;
  private View manageView;
  private View selectAllView;

  /**
   * Uses the window's decor view as root, so the content view must already be set before this
   * constructor runs.
   */
  public MyVideoActivity_ViewBinding(MyVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyVideoActivity_ViewBinding(final MyVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted description names the field in that error.
    target.tlOrder = Utils.findRequiredViewAsType(source, R.id.tl_order, "field 'tlOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    // Each clickable view is kept in its own field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a double tap does not run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_batch_delete, "field 'btnBatchDelete' and method 'onViewClicked'");
    target.btnBatchDelete = Utils.castView(view, R.id.btn_batch_delete, "field 'btnBatchDelete'", Button.class);
    batchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_manage, "field 'tvVideoManage' and method 'onViewClicked'");
    target.tvVideoManage = Utils.castView(view, R.id.tv_video_manage, "field 'tvVideoManage'", TextView.class);
    manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_video_select_all, "field 'selectAll' and method 'onViewClicked'");
    target.selectAll = Utils.castView(view, R.id.ck_video_select_all, "field 'selectAll'", CheckBox.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlOperate = Utils.findRequiredViewAsType(source, R.id.rl_operate, "field 'rlOperate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyVideoActivity target = this.target;
    // target doubles as the bound marker: it is nulled before the fields are cleared, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlOrder = null;
    target.vpOrder = null;
    target.backBtn = null;
    target.btnBatchDelete = null;
    target.tvVideoManage = null;
    target.selectAll = null;
    target.rlOperate = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    batchDeleteView.setOnClickListener(null);
    batchDeleteView = null;
    manageView.setOnClickListener(null);
    manageView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}

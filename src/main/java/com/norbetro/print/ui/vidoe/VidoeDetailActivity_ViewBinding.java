/*
 * Connects VidoeDetailActivity's view fields, including an AliyunVodPlayerView and an
 * ExpandableListView, to a layout. Clicks on four of those views are routed to the activity's
 * onViewClicked. The two-argument constructor does every lookup and cast in turn, and a missing id
 * or a wrong view type stops binding with an exception that names the field. unbind reverses this
 * once: it nulls every bound field, detaches the four listeners and throws if called again.
 */
package com.norbetro.print.ui.vidoe;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.norbetro.print.activities.R;

public class VidoeDetailActivity_ViewBinding implements Unbinder {
  private VidoeDetailActivity target;

  private View backBtnView;

  private View printBtnView;

  private View tvCollectView;

  private View tvUncollectView;

  public VidoeDetailActivity_ViewBinding(VidoeDetailActivity target) {
    // Searches the decor view of the activity's window, so setContentView has to run first.
    this(target, target.getWindow().getDecorView());
  }

  public VidoeDetailActivity_ViewBinding(final VidoeDetailActivity target, View source) {
    this.target = target;

    View view;
    // The back, print, collect and uncollect views all forward the clicked view to the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    backBtnView = view;
    // The debouncing wrapper ignores rapid repeat taps, so a quick double tap on back or print
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_btn, "field 'printBtn' and method 'onViewClicked'");
    target.printBtn = Utils.castView(view, R.id.print_btn, "field 'printBtn'", RelativeLayout.class);
    printBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are looked up for display only and get no click listener.
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tvVideoPrice'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    // castView throws unless video_view in the layout is an AliyunVodPlayerView.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", AliyunVodPlayerView.class);
    target.elVideoList = Utils.findRequiredViewAsType(source, R.id.el_video_list, "field 'elVideoList'", ExpandableListView.class);
    target.ivSchoolBg = Utils.findRequiredViewAsType(source, R.id.iv_school_bg, "field 'ivSchoolBg'", ImageView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_uncollect, "field 'tvUncollect' and method 'onViewClicked'");
    target.tvUncollect = Utils.castView(view, R.id.tv_uncollect, "field 'tvUncollect'", TextView.class);
    tvUncollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCourseHour = Utils.findRequiredViewAsType(source, R.id.tv_course_hour, "field 'tvCourseHour'", TextView.class);
    target.rlAllMssage = Utils.findRequiredViewAsType(source, R.id.rl_all_mssage, "field 'rlAllMssage'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VidoeDetailActivity target = this.target;
    // Throws if the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, the player view included.
    target.backBtn = null;
    target.printBtn = null;
    target.tvBuy = null;
    target.tvVideoPrice = null;
    target.tvCourseTitle = null;
    target.videoView = null;
    target.elVideoList = null;
    target.ivSchoolBg = null;
    target.tvSchoolName = null;
    target.tvCollect = null;
    target.tvUncollect = null;
    target.tvCourseHour = null;
    target.rlAllMssage = null;
    target.rlTitle = null;

    // The four clickable views are reached through the references saved during binding, because
    // their fields were just nulled.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    printBtnView.setOnClickListener(null);
    printBtnView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvUncollectView.setOnClickListener(null);
    tvUncollectView = null;
  }
}

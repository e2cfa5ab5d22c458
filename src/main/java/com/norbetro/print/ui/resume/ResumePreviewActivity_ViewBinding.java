/*
 * Binds the views of a ResumePreviewActivity layout to the activity's fields and sends clicks on
 * eight of them to its onViewClicked method. The constructor looks up each view by id under a root
 * view, casts it and stores it on the activity. For each clickable view it also keeps its own
 * reference, so that unbind can later detach the listener. unbind may run only once after
 * construction; it clears the activity fields and every listener set here.
 */
package com.norbetro.print.ui.resume;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.YDRoundProgressBarWidthNumber;
import com.norbetro.print.component.CircleImg;

public class ResumePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private ResumePreviewActivity target;

  /**
   * Views that received a click listener, kept here because unbind must reset their listeners;
   * vCenterView is the only one with no matching activity field.
   */
  private View btnDownloadSingleView;
  private View tvWord03View;
  private View tvWord07View;
  private View tvYiweiView;
  private View ivAvatarView;
  private View btnDownloadView;
  private View cvChatView;
  private View vCenterView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public ResumePreviewActivity_ViewBinding(ResumePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws instead of leaving a
   * field null, and the description string names the field or method in that error.
   */
  public ResumePreviewActivity_ViewBinding(final ResumePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", ResumePdfView.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", YDRoundProgressBarWidthNumber.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // Clickable views are first found untyped so that the same instance can be cast for the field,
    // stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_download_single, "field 'btnDownloadSingle' and method 'onViewClicked'");
    target.btnDownloadSingle = Utils.castView(view, R.id.btn_download_single, "field 'btnDownloadSingle'", ImageButton.class);
    btnDownloadSingleView = view;
    // Butter Knife's debouncing listener drops further clicks that arrive before it re-enables
    // itself on the main thread, including taps on a different bound view, so a quick double tap
    // reaches onViewClicked once; all eight handlers share that method, which tells them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_word_03, "field 'tvWord03' and method 'onViewClicked'");
    target.tvWord03 = Utils.castView(view, R.id.tv_word_03, "field 'tvWord03'", TextView.class);
    tvWord03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_word_07, "field 'tvWord07' and method 'onViewClicked'");
    target.tvWord07 = Utils.castView(view, R.id.tv_word_07, "field 'tvWord07'", TextView.class);
    tvWord07View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yiwei, "field 'tvYiwei' and method 'onViewClicked'");
    target.tvYiwei = Utils.castView(view, R.id.tv_yiwei, "field 'tvYiwei'", TextView.class);
    tvYiweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llShareBoard = Utils.findRequiredViewAsType(source, R.id.ll_share_board, "field 'llShareBoard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImg.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvViewTimes = Utils.findRequiredViewAsType(source, R.id.tv_view_times, "field 'tvViewTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onViewClicked'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", ImageButton.class);
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_chat, "field 'cvChat' and method 'onViewClicked'");
    target.cvChat = Utils.castView(view, R.id.cv_chat, "field 'cvChat'", LinearLayout.class);
    cvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is only a click target; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.v_center, "method 'onViewClicked'");
    vCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before nulling the field, so the statements below still reach
    // the activity while a repeated call sees null and throws.
    ResumePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields lets the views be released even if the activity object outlives
    // its layout.
    target.pdfView = null;
    target.tvIndicator = null;
    target.progressBar = null;
    target.container = null;
    target.btnDownloadSingle = null;
    target.tvWord03 = null;
    target.tvWord07 = null;
    target.tvYiwei = null;
    target.llShareBoard = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvViewTimes = null;
    target.btnDownload = null;
    target.cvChat = null;

    // Each anonymous listener captures target, so clearing them stops the views from keeping the
    // activity reachable.
    btnDownloadSingleView.setOnClickListener(null);
    btnDownloadSingleView = null;
    tvWord03View.setOnClickListener(null);
    tvWord03View = null;
    tvWord07View.setOnClickListener(null);
    tvWord07View = null;
    tvYiweiView.setOnClickListener(null);
    tvYiweiView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    cvChatView.setOnClickListener(null);
    cvChatView = null;
    vCenterView.setOnClickListener(null);
    vCenterView = null;
  }
}

/*
 * Binds DocumentDetailActivity's view fields to the views in its layout and routes six of them
 * (back, fenxiang, shoucang, print, download and docBanner) to the activity's single onViewClicked
 * handler. The constructor looks up each required id under a root view, casts it to the declared
 * type and writes it into the activity's field. For clickable views it also stores the view here,
 * so unbind can later detach the listener. unbind is the matching teardown: it nulls every field
 * on the activity and clears each listener, and it can run only once per binding.
 */
package com.norbetro.print.ui.doclib;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.github.barteksc.pdfviewer.PDFView;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.YDHorizontalProgressBarWithNumber;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class DocumentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set in the constructor and nulled by unbind, so null here means the
   * bindings are already cleared.
   */
  private DocumentDetailActivity target;

  /**
   * This and the next five View fields exist only so unbind can remove the click listeners it
   * installed; plain display views are not kept.
   */
  private View view2131296383;

  private View view2131296427;

  private View view2131296479;

  private View view2131296537;

  private View view2131296452;

  private View view2131296370;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the content view must already be set or the lookups fail.
   */
  public DocumentDetailActivity_ViewBinding(DocumentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it and forwards to it.
   */
  public DocumentDetailActivity_ViewBinding(final DocumentDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method so that error points at what could not be bound.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    // castView checks the found view against ImageView and fails if the layout uses a different
    // widget type under back_btn.
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    view2131296383 = view;
    // A debouncing listener drops rapid repeat clicks; every clickable view forwards to the same
    // onViewClicked, which must tell them apart by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fenxiang_btn, "field 'fenxiangBtn' and method 'onViewClicked'");
    target.fenxiangBtn = Utils.castView(view, R.id.fenxiang_btn, "field 'fenxiangBtn'", ImageView.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoucang_btn, "field 'shoucangBtn' and method 'onViewClicked'");
    target.shoucangBtn = Utils.castView(view, R.id.shoucang_btn, "field 'shoucangBtn'", ImageView.class);
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step and are not remembered here,
    // since unbind only nulls their fields.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFilePrice = Utils.findRequiredViewAsType(source, R.id.file_price, "field 'tvFilePrice'", TextView.class);
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.print_btn, "field 'printBtn' and method 'onViewClicked'");
    // print_btn must be a RelativeLayout in the layout, while download_btn below must be a
    // TextView; a mismatch fails at bind time, not at click time.
    target.printBtn = Utils.castView(view, R.id.print_btn, "field 'printBtn'", RelativeLayout.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_btn, "field 'downloadBtn' and method 'onViewClicked'");
    target.downloadBtn = Utils.castView(view, R.id.download_btn, "field 'downloadBtn'", TextView.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.doc_banner, "field 'docBanner' and method 'onViewClicked'");
    target.docBanner = Utils.castView(view, R.id.doc_banner, "field 'docBanner'", ImageView.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rest of the fields are display-only, including the PDF viewer, the page indicator, the
    // numbered progress bar and the state layout.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tvIndicator, "field 'tvIndicator'", TextView.class);
    target.tvFeihua = Utils.findRequiredViewAsType(source, R.id.tv_feihua, "field 'tvFeihua'", TextView.class);
    target.cmbImg = Utils.findRequiredViewAsType(source, R.id.cmb_img, "field 'cmbImg'", ImageView.class);
    target.tvYifengou = Utils.findRequiredViewAsType(source, R.id.tv_yifengou, "field 'tvYifengou'", TextView.class);
    target.tvVest = Utils.findRequiredViewAsType(source, R.id.tv_vest, "field 'tvVest'", TextView.class);
    target.tvShu = Utils.findRequiredViewAsType(source, R.id.tv_shu, "field 'tvShu'", TextView.class);
    target.tvViewPage = Utils.findRequiredViewAsType(source, R.id.tv_view_page, "field 'tvViewPage'", TextView.class);
    target.progressBarWithNumber = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBarWithNumber'", YDHorizontalProgressBarWithNumber.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second unbind call hits the
    // null check and throws instead of clearing twice.
    DocumentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so any later use of these
    // fields after unbind fails with a NullPointerException.
    target.backBtn = null;
    target.fenxiangBtn = null;
    target.shoucangBtn = null;
    target.tvTitle = null;
    target.tvFileName = null;
    target.tvFilePrice = null;
    target.tvPrint = null;
    target.printBtn = null;
    target.downloadBtn = null;
    target.labels = null;
    target.docBanner = null;
    target.pdfView = null;
    target.tvIndicator = null;
    target.tvFeihua = null;
    target.cmbImg = null;
    target.tvYifengou = null;
    target.tvVest = null;
    target.tvShu = null;
    target.tvViewPage = null;
    target.progressBarWithNumber = null;
    target.stateLayout = null;

    // The anonymous listeners hold the activity, so clearing them breaks the path from the views
    // back to it; each stored view field is then nulled too.
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
  }
}

/*
 * Binds FeatureDocumentDetailActivity's fields and click handlers to the views in its layout. The
 * constructor looks up each required view in the given root, casts it to the field's type and
 * assigns it to the activity. The back, print, download and banner views also get listeners that
 * forward to onViewClicked. unbind nulls every field and listener, and it may be called only once
 * per binder.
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

public class FeatureDocumentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind is detected.
   */
  private FeatureDocumentDetailActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View backBtnView;
  private View printBtnView;
  private View downloadBtnView;
  private View docBannerView;

  /**
   * Uses the window's decor view as the root, so views anywhere in the activity's layout are
   * found.
   */
  public FeatureDocumentDetailActivity_ViewBinding(FeatureDocumentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeatureDocumentDetailActivity_ViewBinding(final FeatureDocumentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout; castView
    // then checks the type.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so double taps don't trigger the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.print_btn, "field 'printBtn' and method 'onViewClicked'");
    target.printBtn = Utils.castView(view, R.id.print_btn, "field 'printBtn'", TextView.class);
    printBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_btn, "field 'downloadBtn' and method 'onViewClicked'");
    target.downloadBtn = Utils.castView(view, R.id.download_btn, "field 'downloadBtn'", TextView.class);
    downloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.doc_banner, "field 'docBanner' and method 'onViewClicked'");
    target.docBanner = Utils.castView(view, R.id.doc_banner, "field 'docBanner'", ImageView.class);
    docBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tvIndicator, "field 'tvIndicator'", TextView.class);
    target.tvFeihua = Utils.findRequiredViewAsType(source, R.id.tv_feihua, "field 'tvFeihua'", TextView.class);
    target.tvViewPage = Utils.findRequiredViewAsType(source, R.id.tv_view_page, "field 'tvViewPage'", TextView.class);
    target.progressBarWithNumber = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBarWithNumber'", YDHorizontalProgressBarWithNumber.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    target.operateLayout = Utils.findRequiredViewAsType(source, R.id.operate_layout, "field 'operateLayout'", RelativeLayout.class);
    // Bound as a plain View, so no cast is needed.
    target.bottemLine = Utils.findRequiredView(source, R.id.bottem_line, "field 'bottemLine'");
  }

  /**
   * Clears the fields on the activity first, then detaches the four click listeners.
   */
  @Override
  public void unbind() {
    FeatureDocumentDetailActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.tvTitle = null;
    target.tvFileName = null;
    target.printBtn = null;
    target.downloadBtn = null;
    target.labels = null;
    target.docBanner = null;
    target.pdfView = null;
    target.tvIndicator = null;
    target.tvFeihua = null;
    target.tvViewPage = null;
    target.progressBarWithNumber = null;
    target.stateLayout = null;
    target.operateLayout = null;
    target.bottemLine = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    printBtnView.setOnClickListener(null);
    printBtnView = null;
    downloadBtnView.setOnClickListener(null);
    downloadBtnView = null;
    docBannerView.setOnClickListener(null);
    docBannerView = null;
  }
}

/*
 * Binds the six view fields of NewPreviewActivity and its back-button handler by resource id, and
 * undoes both in unbind. Each field is found in the source view and cast to its declared type. The
 * text arguments only label the field or method in the error ButterKnife raises when a view is
 * missing or has the wrong type. The back button calls target.onClick through a
 * DebouncingOnClickListener, which drops repeat clicks that arrive before it resets.
 */
package com.norbetro.print.ui.file;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.norbetro.print.view.YDHorizontalProgressBarWithNumber;
import com.norbetro.print.view.preview.PreviewWidget;
import com.norbetro.print.view.statelayout.MultiStateLayout;

public class NewPreviewActivity_ViewBinding implements Unbinder {
  private NewPreviewActivity target;

  private View view2131296475;

  public NewPreviewActivity_ViewBinding(NewPreviewActivity target) {
    // Searches from the window decor view of the activity.
    this(target, target.getWindow().getDecorView());
  }

  public NewPreviewActivity_ViewBinding(final NewPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tvIndicator, "field 'tvIndicator'", TextView.class);
    target.progressBarWithNumber = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBarWithNumber'", YDHorizontalProgressBarWithNumber.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    target.previewWidget = Utils.findRequiredViewAsType(source, R.id.preview_widget, "field 'previewWidget'", PreviewWidget.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // Kept so unbind can remove the listener.
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewPreviewActivity target = this.target;
    // A second unbind throws, since target is cleared first. Nulling the fields and the listener
    // drops the references to the activity's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.pdfView = null;
    target.tvIndicator = null;
    target.progressBarWithNumber = null;
    target.stateLayout = null;
    target.previewWidget = null;

    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}

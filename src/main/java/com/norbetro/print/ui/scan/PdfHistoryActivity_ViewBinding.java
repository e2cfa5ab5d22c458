/*
 * Binds PdfHistoryActivity to its layout. The list, an empty-state view bound as a TextView, and
 * the title go into activity fields, and clicks on the back button call the activity's no-argument
 * onClick(). unbind clears these again and throws if called twice.
 */
package com.norbetro.print.ui.scan;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class PdfHistoryActivity_ViewBinding implements Unbinder {
  private PdfHistoryActivity target;

  /**
   * The back button is not an activity field, so this reference is what lets unbind remove its
   * listener.
   */
  private View btnBackView;

  public PdfHistoryActivity_ViewBinding(PdfHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfHistoryActivity_ViewBinding(final PdfHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.rvPdfHistory = Utils.findRequiredViewAsType(source, R.id.rv_pdf_history, "field 'rvPdfHistory'", RecyclerView.class);
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed because the back button is the only click target bound here.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PdfHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPdfHistory = null;
    target.imgNoData = null;
    target.tvTitle = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

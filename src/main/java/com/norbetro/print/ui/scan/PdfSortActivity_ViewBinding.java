/*
 * Binds PdfSortActivity to its layout. The image RecyclerView goes into the activity's rvImgList.
 * The cancel and finish buttons both send their clicks to onClick(View), which tells them apart by
 * the view passed in. unbind reverses this and may run only once.
 */
package com.norbetro.print.ui.scan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class PdfSortActivity_ViewBinding implements Unbinder {
  private PdfSortActivity target;

  /**
   * Neither button is an activity field, so these references exist only for unbind to detach their
   * listeners.
   */
  private View btnCancelView;

  private View btnFinishView;

  public PdfSortActivity_ViewBinding(PdfSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfSortActivity_ViewBinding(final PdfSortActivity target, View source) {
    this.target = target;

    View view;
    target.rvImgList = Utils.findRequiredViewAsType(source, R.id.rv_img_list, "field 'rvImgList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PdfSortActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImgList = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}

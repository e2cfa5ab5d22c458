/*
 * Binds the order detail screen's text views, status containers and refund buttons onto an
 * OrderDetailActivity, and sends clicks on refund, back and reprint to its onClick method.
 * Fourteen views become activity fields; back and reprint are kept only in this binder, for their
 * listeners. unbind clears the fields, detaches the three listeners, and may be called only once.
 */
package com.norbetro.print.ui.print;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Holds the refund button a second time, as a plain View, so unbind can clear its listener after
   * the activity field is nulled.
   */
  private View btnRefundView;

  private View btnBackView;

  private View btnReprintView;

  /**
   * Uses the decor view as the search root, so the activity's content view must already be set.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Each text and container lookup throws if its id is absent from the layout or the view has
    // the wrong class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llPrintSuccess = Utils.findRequiredViewAsType(source, R.id.ll_print_success, "field 'llPrintSuccess'", LinearLayout.class);
    target.llPrintFailed = Utils.findRequiredViewAsType(source, R.id.ll_print_failed, "field 'llPrintFailed'", LinearLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvSinOrDoublePage = Utils.findRequiredViewAsType(source, R.id.tv_sin_or_double_page, "field 'tvSinOrDoublePage'", TextView.class);
    target.tvPlateType = Utils.findRequiredViewAsType(source, R.id.tv_plate_type, "field 'tvPlateType'", TextView.class);
    target.tvPaperCount = Utils.findRequiredViewAsType(source, R.id.tv_paper_count, "field 'tvPaperCount'", TextView.class);
    target.tvCopies = Utils.findRequiredViewAsType(source, R.id.tv_copies, "field 'tvCopies'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPrintAddress = Utils.findRequiredViewAsType(source, R.id.tv_print_address, "field 'tvPrintAddress'", TextView.class);
    target.tvFilePageCount = Utils.findRequiredViewAsType(source, R.id.tv_file_page_count, "field 'tvFilePageCount'", TextView.class);
    // The disabled refund button gets no listener, so its clicks reach no handler here; only
    // btn_refund is wired to onClick.
    target.btnRefundDisabled = Utils.findRequiredViewAsType(source, R.id.btn_refund_disabled, "field 'btnRefundDisabled'", Button.class);
    View view;
    // The description names both the field and the method, so a failed lookup's message points at
    // everything that needs the view.
    view = Utils.findRequiredView(source, R.id.btn_refund, "field 'btnRefund' and method 'onClick'");
    target.btnRefund = Utils.castView(view, R.id.btn_refund, "field 'btnRefund'", Button.class);
    btnRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and reprint have no activity field, so onClick sees them only through its View
    // argument.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reprint, "method 'onClick'");
    btnReprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Guards against a second unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llPrintSuccess = null;
    target.llPrintFailed = null;
    target.tvOrderNum = null;
    target.tvFileName = null;
    target.tvSinOrDoublePage = null;
    target.tvPlateType = null;
    target.tvPaperCount = null;
    target.tvCopies = null;
    target.tvPrice = null;
    target.tvPrintAddress = null;
    target.tvFilePageCount = null;
    target.btnRefundDisabled = null;
    target.btnRefund = null;

    // Each listener is removed through the stored view so that later clicks cannot reach the
    // released activity.
    btnRefundView.setOnClickListener(null);
    btnRefundView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnReprintView.setOnClickListener(null);
    btnReprintView = null;
  }
}

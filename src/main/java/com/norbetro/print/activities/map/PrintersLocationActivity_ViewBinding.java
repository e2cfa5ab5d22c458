/*
 * Binds the views of a printer-location screen to the fields of a PrintersLocationActivity and
 * sends clicks on three of them to its onViewClicked handler. The constructor finds each view by
 * resource id under a root view, casts it to the field's type and sets debounced click listeners
 * on the clickable views. unbind reverses this. The binding keeps the target and the three clicked
 * views so that unbind can detach the listeners. Bind only after the activity's layout is
 * inflated, and call unbind only once.
 */
package com.norbetro.print.activities.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.WithDelEditText;

public class PrintersLocationActivity_ViewBinding implements Unbinder {
  private PrintersLocationActivity target;

  /**
   * These clickable views are stored apart from the target's fields, so unbind can still remove
   * their listeners after it has nulled those fields.
   */
  private View viewBtnBack;

  private View viewTvOperation;

  private View viewBtnAttention;

  /**
   * The search starts from the window's decor view, so the activity's content must already be set.
   * If a view is missing there, the required lookups below throw IllegalStateException naming the
   * field.
   */
  public PrintersLocationActivity_ViewBinding(PrintersLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrintersLocationActivity_ViewBinding(final PrintersLocationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent or the view is not of
    // the requested class. A layout change that drops or retypes one of these views therefore
    // fails here, not later as a null field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.layoutPrinterInfo = Utils.findRequiredView(source, R.id.layoutPrinterInfo, "field 'layoutPrinterInfo'");
    target.imgPrinter = Utils.findRequiredViewAsType(source, R.id.imgPrinter, "field 'imgPrinter'", ImageView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvInk = Utils.findRequiredViewAsType(source, R.id.tv_ink, "field 'tvInk'", TextView.class);
    target.tvPaper = Utils.findRequiredViewAsType(source, R.id.tvPaper, "field 'tvPaper'", TextView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", WithDelEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPrinterState = Utils.findRequiredViewAsType(source, R.id.iv_printer_state, "field 'ivPrinterState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled and re-enabled. The anonymous class captures the final target, which is why
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so onViewClicked can tell the back button, the operation
        // text and the attention button apart by its argument.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onViewClicked'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    viewTvOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_attention, "field 'btnAttention' and method 'onViewClicked'");
    target.btnAttention = Utils.castView(view, R.id.btn_attention, "field 'btnAttention'", Button.class);
    viewBtnAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivXiaole = Utils.findRequiredViewAsType(source, R.id.iv_xiaole, "field 'ivXiaole'", ImageView.class);
    target.ivAttentionToast = Utils.findRequiredViewAsType(source, R.id.iv_attention_toast, "field 'ivAttentionToast'", ImageView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
  }

  @Override
  public void unbind() {
    PrintersLocationActivity target = this.target;
    // The first unbind sets this.target to null, so a second unbind throws here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.layoutPrinterInfo = null;
    target.imgPrinter = null;
    target.tvSchool = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvInk = null;
    target.tvPaper = null;
    target.edSearch = null;
    target.tvTitle = null;
    target.ivPrinterState = null;
    target.btnBack = null;
    target.tvOperation = null;
    target.layoutTitle = null;
    target.layoutSearch = null;
    target.btnAttention = null;
    target.ivXiaole = null;
    target.ivAttentionToast = null;
    target.tvBottom = null;
    target.tvTop = null;

    // Removing each listener breaks the link from the view to the listener, which holds the
    // activity through its captured target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvOperation.setOnClickListener(null);
    viewTvOperation = null;
    viewBtnAttention.setOnClickListener(null);
    viewBtnAttention = null;
  }
}

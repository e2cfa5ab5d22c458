/*
 * Binds DocumentPayActivity's back and pay buttons, payment radio buttons, price and title views,
 * and sends clicks on the two buttons to the activity's onClick. Clickable views are stored so
 * that unbind can detach their listeners.
 */
package com.norbetro.print.ui.doclib;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;

public class DocumentPayActivity_ViewBinding implements Unbinder {
  private DocumentPayActivity target;

  private View view2131296383;

  private View view2131296476;

  /**
   * Searches the whole window through the decor view, so the activity's content view must be set
   * before this runs.
   */
  public DocumentPayActivity_ViewBinding(DocumentPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentPayActivity_ViewBinding(final DocumentPayActivity target, View source) {
    this.target = target;

    View view;
    // Both clickable views forward to the same onClick, which switches on the view id;
    // findRequiredView throws if either id is missing.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio buttons, price and title are bound without listeners; their checked state is read
    // by the activity itself.
    target.rgWeixin = Utils.findRequiredViewAsType(source, R.id.rg_weixin, "field 'rgWeixin'", RadioButton.class);
    target.rgZhifubao = Utils.findRequiredViewAsType(source, R.id.rg_zhifubao, "field 'rgZhifubao'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgCmb = Utils.findRequiredViewAsType(source, R.id.rg_cmb, "field 'rgCmb'", RadioButton.class);
    target.filePrice = Utils.findRequiredViewAsType(source, R.id.file_price, "field 'filePrice'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TextView.class);
  }

  @Override
  public void unbind() {
    DocumentPayActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.rgWeixin = null;
    target.rgZhifubao = null;
    target.btnPay = null;
    target.rgCmb = null;
    target.filePrice = null;
    target.titleBar = null;

    // Clearing the listeners drops the captured activity reference held by each anonymous
    // listener.
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
  }
}

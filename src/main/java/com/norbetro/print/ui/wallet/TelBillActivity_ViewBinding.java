/*
 * Connects TelBillActivity's annotated view fields to views found under a root view, and routes
 * clicks on btn_back, btn_pay and, when it is present, tv_issue to the activity's onClick. The
 * constructor must run after the layout is set, because every required view is looked up at once.
 * unbind then clears the fields and listeners and may be called only once.
 */
package com.norbetro.print.ui.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDGridRecycleView;

public class TelBillActivity_ViewBinding implements Unbinder {
  private TelBillActivity target;

  /**
   * Views that received click listeners, kept so that unbind can remove them. The third one stays
   * null when the layout has no tv_issue.
   */
  private View view2131296475;
  private View view2131296533;
  private View view2131297955;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * as onCreate does before calling ButterKnife.bind.
   */
  public TelBillActivity_ViewBinding(TelBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TelBillActivity_ViewBinding(final TelBillActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field in its message, when the id is missing from the
    // layout, rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131296475 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in very quick succession before
    // forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rvValues = Utils.findRequiredViewAsType(source, R.id.rv_values, "field 'rvValues'", YDGridRecycleView.class);
    target.rgWeixin = Utils.findRequiredViewAsType(source, R.id.rg_weixin, "field 'rgWeixin'", RadioButton.class);
    target.rgZhifubao = Utils.findRequiredViewAsType(source, R.id.rg_zhifubao, "field 'rgZhifubao'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgCmb = Utils.findRequiredViewAsType(source, R.id.rg_cmb, "field 'rgCmb'", RadioButton.class);
    // tv_issue is looked up without the required check, matching the @Optional on onClick, so a
    // layout without it still binds.
    view = source.findViewById(R.id.tv_issue);
    if (view != null) {
      view2131297955 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    TelBillActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.rvValues = null;
    target.rgWeixin = null;
    target.rgZhifubao = null;
    target.btnPay = null;
    target.rgCmb = null;

    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    if (view2131297955 != null) {
      view2131297955.setOnClickListener(null);
      view2131297955 = null;
    }
  }
}

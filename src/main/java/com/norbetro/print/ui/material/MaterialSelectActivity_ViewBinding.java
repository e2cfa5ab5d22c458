/*
 * Binds the material selection screen by looking up twenty-one views under one root view into the
 * activity's fields, among them a TabLayout, a recycler view, shopping-cart and delivery controls,
 * partner and no-partner containers, and a BottomSheetLayout. Eight views get debounced click
 * listeners, and every one of them calls the activity's onViewClicked with the tapped view. The
 * constructor performs all lookups at once. unbind nulls each field and detaches each of the eight
 * listeners, and throws if it is called again.
 */
package com.norbetro.print.ui.material;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.tabs.TabLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class MaterialSelectActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind. A null value means the bindings were already cleared.
   */
  private MaterialSelectActivity target;

  /**
   * The eight view fields from here down are kept only so unbind can remove their click listeners.
   */
  private View btnBackView;

  private View tvOperationView;

  private View tvShippingCartView;

  private View rlShippingCartView;

  private View tvDeliveryView;

  private View rlDeliveryView;

  private View ivShippingCartView;

  private View rlDeliveryPartnerView;

  /**
   * Searches the window's decor view, which needs the activity's content to be set first or the
   * required lookups throw.
   */
  public MaterialSelectActivity_ViewBinding(MaterialSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom. The first missing or wrongly typed view throws, and the fields set
   * before it remain assigned.
   */
  public MaterialSelectActivity_ViewBinding(final MaterialSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes its own view, so onViewClicked tells the eight controls apart only
        // by the view it receives.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onViewClicked'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tlMaterialList = Utils.findRequiredViewAsType(source, R.id.tl_material_list, "field 'tlMaterialList'", TabLayout.class);
    target.rvMaterialList = Utils.findRequiredViewAsType(source, R.id.rv_material_list, "field 'rvMaterialList'", YDVerticalRecycleView.class);
    // The shopping cart text and its row each get their own listener, so onViewClicked receives
    // whichever of the two was tapped and must handle both. The same holds for tvDelivery and
    // rlDelivery.
    view = Utils.findRequiredView(source, R.id.tv_shipping_cart, "field 'tvShippingCart' and method 'onViewClicked'");
    target.tvShippingCart = Utils.castView(view, R.id.tv_shipping_cart, "field 'tvShippingCart'", TextView.class);
    tvShippingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shipping_cart, "field 'rlShippingCart' and method 'onViewClicked'");
    target.rlShippingCart = Utils.castView(view, R.id.rl_shipping_cart, "field 'rlShippingCart'", RelativeLayout.class);
    rlShippingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delivery, "field 'tvDelivery' and method 'onViewClicked'");
    target.tvDelivery = Utils.castView(view, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    tvDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delivery, "field 'rlDelivery' and method 'onViewClicked'");
    target.rlDelivery = Utils.castView(view, R.id.rl_delivery, "field 'rlDelivery'", RelativeLayout.class);
    rlDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNoPartner = Utils.findRequiredViewAsType(source, R.id.ll_no_partner, "field 'llNoPartner'", LinearLayout.class);
    // A third clickable view for the shopping cart, also routed to the same handler.
    view = Utils.findRequiredView(source, R.id.iv_shipping_cart, "field 'ivShippingCart' and method 'onViewClicked'");
    target.ivShippingCart = Utils.castView(view, R.id.iv_shipping_cart, "field 'ivShippingCart'", ImageView.class);
    ivShippingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCountPartner = Utils.findRequiredViewAsType(source, R.id.tv_count_partner, "field 'tvCountPartner'", TextView.class);
    target.tvCountNoPartner = Utils.findRequiredViewAsType(source, R.id.tv_count_no_partner, "field 'tvCountNoPartner'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'tvBalanceValue'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvSumValue = Utils.findRequiredViewAsType(source, R.id.tv_sum_value, "field 'tvSumValue'", TextView.class);
    // This text is bound without a listener. The click for this part is taken by rlDeliveryPartner
    // below.
    target.tvDeliveryPartner = Utils.findRequiredViewAsType(source, R.id.tv_delivery_partner, "field 'tvDeliveryPartner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_delivery_partner, "field 'rlDeliveryPartner' and method 'onViewClicked'");
    target.rlDeliveryPartner = Utils.castView(view, R.id.rl_delivery_partner, "field 'rlDeliveryPartner'", RelativeLayout.class);
    rlDeliveryPartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPartner = Utils.findRequiredViewAsType(source, R.id.ll_partner, "field 'llPartner'", LinearLayout.class);
    // BottomSheetLayout is looked up like any other required view and is cleared in unbind, but
    // gets no listener here.
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
  }

  @Override
  public void unbind() {
    MaterialSelectActivity target = this.target;
    // Throwing when the target is already null makes a second unbind fail instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it stops holding these views once the binding is
    // released.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvOperation = null;
    target.tlMaterialList = null;
    target.rvMaterialList = null;
    target.tvShippingCart = null;
    target.rlShippingCart = null;
    target.tvDelivery = null;
    target.rlDelivery = null;
    target.llNoPartner = null;
    target.ivShippingCart = null;
    target.tvCountPartner = null;
    target.tvCountNoPartner = null;
    target.tvBalance = null;
    target.tvBalanceValue = null;
    target.tvSum = null;
    target.tvSumValue = null;
    target.tvDeliveryPartner = null;
    target.rlDeliveryPartner = null;
    target.llPartner = null;
    target.bottomSheetLayout = null;

    // Each listener captures the activity through the final target parameter. Detaching them stops
    // the views from keeping the activity reachable.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    tvShippingCartView.setOnClickListener(null);
    tvShippingCartView = null;
    rlShippingCartView.setOnClickListener(null);
    rlShippingCartView = null;
    tvDeliveryView.setOnClickListener(null);
    tvDeliveryView = null;
    rlDeliveryView.setOnClickListener(null);
    rlDeliveryView = null;
    ivShippingCartView.setOnClickListener(null);
    ivShippingCartView = null;
    rlDeliveryPartnerView.setOnClickListener(null);
    rlDeliveryPartnerView = null;
  }
}

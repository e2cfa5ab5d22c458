/*
 * Binds the delivery info screen by looking up nineteen views under one root view and storing each
 * in a field of the activity. Five of them (back, add, the no-address row, the has-address row and
 * the commit-order row) get debounced click listeners, and all five call the activity's single
 * onViewClicked. Lookups run once, in the constructor. unbind then clears every field and detaches
 * each listener, and a second call throws.
 */
package com.norbetro.print.ui.material;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetro.print.activities.R;
import com.norbetro.print.view.base.YDVerticalRecycleView;

public class DeliveryInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind. A null here means the bindings were already
   * released.
   */
  private DeliveryInfoActivity target;

  /**
   * The five view fields that follow hold only the clickable views, so that unbind can remove
   * their listeners later.
   */
  private View btnBackView;

  private View btnAddView;

  private View rlNoAddressView;

  private View rlHasAddressView;

  private View rlCommitOrderView;

  /**
   * Uses the decor view as the search root, which needs the activity's layout to be in place
   * already.
   */
  public DeliveryInfoActivity_ViewBinding(DeliveryInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written. A missing or wrongly typed view throws at that point, and
   * the fields assigned before it stay set.
   */
  public DeliveryInfoActivity_ViewBinding(final DeliveryInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not call
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners pass the clicked view to the same method, and that view is the only
        // thing that tells the activity which control fired.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no_address, "field 'rlNoAddress' and method 'onViewClicked'");
    target.rlNoAddress = Utils.castView(view, R.id.rl_no_address, "field 'rlNoAddress'", RelativeLayout.class);
    rlNoAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_has_address, "field 'rlHasAddress' and method 'onViewClicked'");
    target.rlHasAddress = Utils.castView(view, R.id.rl_has_address, "field 'rlHasAddress'", RelativeLayout.class);
    rlHasAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMaterialList = Utils.findRequiredViewAsType(source, R.id.rv_material_list, "field 'rvMaterialList'", YDVerticalRecycleView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'tvBalanceValue'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvSumValue = Utils.findRequiredViewAsType(source, R.id.tv_sum_value, "field 'tvSumValue'", TextView.class);
    // This text view is bound only as a field. The commit click is taken by the rlCommitOrder view
    // below.
    target.tvCommitOrder = Utils.findRequiredViewAsType(source, R.id.tv_commit_order, "field 'tvCommitOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_commit_order, "field 'rlCommitOrder' and method 'onViewClicked'");
    target.rlCommitOrder = Utils.castView(view, R.id.rl_commit_order, "field 'rlCommitOrder'", RelativeLayout.class);
    rlCommitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPartner = Utils.findRequiredViewAsType(source, R.id.ll_partner, "field 'llPartner'", LinearLayout.class);
    target.rlPartnerPrice = Utils.findRequiredViewAsType(source, R.id.rl_partner_price, "field 'rlPartnerPrice'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so calling
    // unbind twice throws instead of clearing twice.
    DeliveryInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it no longer holds these views after unbind.
    target.btnBack = null;
    target.tvTitle = null;
    target.btnAdd = null;
    target.rlNoAddress = null;
    target.ivAddress = null;
    target.tvReceiver = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.ivArrow = null;
    target.rlHasAddress = null;
    target.rvMaterialList = null;
    target.tvBalance = null;
    target.tvBalanceValue = null;
    target.tvSum = null;
    target.tvSumValue = null;
    target.tvCommitOrder = null;
    target.rlCommitOrder = null;
    target.llPartner = null;
    target.rlPartnerPrice = null;

    // Each anonymous listener captures the activity. If the listeners were left on the views, the
    // views would keep the activity reachable.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    rlNoAddressView.setOnClickListener(null);
    rlNoAddressView = null;
    rlHasAddressView.setOnClickListener(null);
    rlHasAddressView = null;
    rlCommitOrderView.setOnClickListener(null);
    rlCommitOrderView = null;
  }
}

/*
 * Lets the user choose material quantities across four categories, shows the running count and
 * price, lists the choices in a bottom-sheet cart and hands them on to a delivery screen. onCreate
 * builds the tabs, disables the cart and delivery controls and calls loadPartnerInfo. When that
 * succeeds it sets partner mode and the matching bottom bar, then loadMaterialList and initCart
 * build both adapters. The selection is kept as the input count on the item objects in the four
 * category lists, which the list, the cart and calculatePrice all share. calculatePrice rebuilds
 * the cart list from those counts and clearShoppingCart sets them back to zero.
 */
package com.norbetro.print.ui.material;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.google.android.material.tabs.TabLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.MaterialSelectAdapter;
import com.norbetro.print.adapter.MaterialShoppingCartAdapter;
import com.norbetro.print.bean.material.MaterialListResp;
import com.norbetro.print.bean.material.OrderListResp;
import com.norbetro.print.bean.material.PartnerInfoResp;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiMaterial;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MaterialSelectActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife in onCreate. Partners and non-partners each have their own bottom
     * bar, count badge and delivery control, and loadPartnerInfo decides which bar is visible.
     */
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tl_material_list)
    TabLayout tlMaterialList;
    @BindView(R.id.bottomSheetLayout)
    BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.rv_material_list)
    YDVerticalRecycleView rvMaterialList;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_sum_value)
    TextView tvSumValue;
    @BindView(R.id.ll_partner)
    LinearLayout llPartner;
    @BindView(R.id.iv_shipping_cart)
    ImageView ivShippingCart;
    @BindView(R.id.tv_shipping_cart)
    TextView tvShippingCart;
    @BindView(R.id.rl_shipping_cart)
    RelativeLayout rlShippingCart;
    @BindView(R.id.tv_delivery)
    TextView tvDelivery;
    @BindView(R.id.rl_delivery)
    RelativeLayout rlDelivery;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_value)
    TextView tvBalanceValue;
    @BindView(R.id.tv_delivery_partner)
    TextView tvDeliveryPartner;
    @BindView(R.id.rl_delivery_partner)
    RelativeLayout rlDeliveryPartner;
    @BindView(R.id.ll_no_partner)
    LinearLayout llNoPartner;
    @BindView(R.id.tv_count_no_partner)
    TextView tvCountNoPartner;
    @BindView(R.id.tv_count_partner)
    TextView tvCountPartner;

    /**
     * Created only in loadMaterialList, after partner info has loaded, so it is null before that;
     * the tab listener checks for this.
     */
    private MaterialSelectAdapter mAdapter;
    /**
     * Inflated once by initCart and reused each time the sheet is opened.
     */
    View shoppingCartView;
    /**
     * Each category list stays null until its own request succeeds. The items in these lists are
     * the shared selection state: a count above zero means the item is in the cart.
     */
    private List<MaterialListResp.DataBean> mConsumables;
    private List<MaterialListResp.DataBean> mAccessories;
    private List<MaterialListResp.DataBean> mParts;
    private List<MaterialListResp.DataBean> mOthers;
    /**
     * Set from the partner info response. Its type is sent with every category request, and its
     * balance decides whether the partner delivery control is enabled.
     */
    private PartnerInfoResp.DataBean mUserInfo;
    /**
     * True only for type 1. Both adapters take this flag in their constructors, so it has to be
     * set before loadMaterialList and initCart run.
     */
    private boolean mIsPartner;
    private MaterialShoppingCartAdapter mShoppingAdapter;
    /**
     * calculatePrice rebuilds this list in place. The same instance goes to the cart adapter and
     * to the delivery screen.
     */
    private ArrayList<MaterialListResp.DataBean> mShoppingCartData;
    /**
     * Names of reordered items whose stock was below the ordered quantity, separated by full-width
     * commas. It is shown once in the cart sheet and then reset to an empty string.
     */
    private String mNotEnoughMsg;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_select);
        ButterKnife.bind(this);

        tvTitle.setText("物料选择");
        tvOperation.setText("我的订单");

        // Tab positions 0 to 3 must stay in step with the category indexes in loadMaterialList and
        // with mConsumables, mAccessories, mParts and mOthers.
        String[] tabs = {"耗材", "配件", "零件", "其他"};
        for (int i = 0; i < tabs.length; i++) {
            String title = tabs[i];
            tlMaterialList.addTab(tlMaterialList.newTab().setText(title));
        }

        tlMaterialList.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Puts the category list that matches the picked tab into the one shared adapter.
                // A category whose request has not returned yet is passed as null.
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        UMStatsService.functionStats(MaterialSelectActivity.this, "materiel_haocai");
                        if (mAdapter != null) {
                            mAdapter.setNewData(mConsumables);
                        }
                        break;
                    case 1:
                        UMStatsService.functionStats(MaterialSelectActivity.this, "materiel_peijian");
                        if (mAdapter != null) {
                            mAdapter.setNewData(mAccessories);
                        }
                        break;
                    case 2:
                        UMStatsService.functionStats(MaterialSelectActivity.this, "materiel_lingjian");
                        if (mAdapter != null) {
                            mAdapter.setNewData(mParts);
                        }
                        break;
                    case 3:
                        if (mAdapter != null) {
                            mAdapter.setNewData(mOthers);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The cart and delivery controls stay disabled until calculatePrice finds at least one
        // item with a count above zero.
        rlShippingCart.setEnabled(false);
        tvShippingCart.setEnabled(false);
        ivShippingCart.setEnabled(false);
        rlDelivery.setEnabled(false);
        rlDeliveryPartner.setEnabled(false);
        tvDelivery.setEnabled(false);
        tvDeliveryPartner.setEnabled(false);

        // Both amounts show zero until partner info and the first price calculation replace them.
        tvBalanceValue.setText(String.format(getString(R.string.rmb), String.valueOf(0D)));
        tvSumValue.setText(String.format(getString(R.string.rmb), String.valueOf(0D)));

        // The lists and the cart sheet are built only from a successful partner info response, so
        // nothing more loads if this request fails.
        loadPartnerInfo();
    }

    View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the dialog's ok callback clears the cart; dismissing the dialog in any other
            // way leaves the selection unchanged.
            UMStatsService.functionStats(MaterialSelectActivity.this, "materiel_list_cart_clear");
            new YDConfirmDialog()
                    .message("确定要清空列表么？")
                    .show(getSupportFragmentManager())
                    .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                        @Override
                        public void ok() {
                            clearShoppingCart();
                        }
                    });
        }
    };

    private void initCart() {
        // Inflated against the bottom sheet without being attached, because the sheet view is
        // handed over later in showShoppingCart.
        shoppingCartView = LayoutInflater.from(this).inflate(R.layout.dialog_material_shipping_cart, bottomSheetLayout, false);
        RecyclerView rvShoppingCart = shoppingCartView.findViewById(R.id.rv_shipping_cart);
        // The cart adapter takes the partner flag, so initCart must run after mIsPartner is set.
        mShoppingAdapter = new MaterialShoppingCartAdapter(mIsPartner);
        mShoppingAdapter.setOnMaterialSelectedListener(new MaterialShoppingCartAdapter.OnMaterialSelectedListener() {
            @Override
            public void onMaterialSelected(MaterialListResp.DataBean data) {
                Log.e(getClass().getName(), "onMaterialSelected: " + data.getName() + " and count=" + data.getInputCount());
                // The cart edits the same item objects that the main list shows, so redrawing the
                // main list is enough to show the new count there.
                mAdapter.notifyDataSetChanged();
            }
        });
        rvShoppingCart.setAdapter(mShoppingAdapter);

        shoppingCartView.findViewById(R.id.tv_clear).setOnClickListener(clearListener);
    }

    @OnClick({R.id.btn_back, R.id.tv_operation, R.id.rl_shipping_cart, R.id.rl_delivery, R.id.tv_delivery, R.id.rl_delivery_partner, R.id.tv_shipping_cart, R.id.iv_shipping_cart})
    public void onViewClicked(View view) {
        // The three cart views share one action, and so do the three delivery views. Partner and
        // non-partner delivery both go to deliveryForMe.
        switch (view.getId()) {
            case R.id.btn_back:
                UMStatsService.functionStats(this, "materiel_back");
                finish();
                break;
            case R.id.tv_operation:
                UMStatsService.functionStats(this, "materiel_orderlist");
                startActivity(new Intent(this, OrderListActivity.class));
                break;
            case R.id.rl_shipping_cart:
            case R.id.tv_shipping_cart:
            case R.id.iv_shipping_cart:
                UMStatsService.functionStats(this, "materiel_list_cart");
                showShoppingCart();
                break;
            case R.id.rl_delivery_partner:
            case R.id.rl_delivery:
            case R.id.tv_delivery:
                UMStatsService.functionStats(this, "materiel_list_create");
                deliveryForMe();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        clearShoppingCart();

        // Expects an OrderListResp.DataBean under "data". Category lists not loaded yet are
        // skipped. The cart is cleared first so counts left from an earlier selection do not mix
        // with the reordered items.
        OrderListResp.DataBean data = (OrderListResp.DataBean) intent.getSerializableExtra("data");
        List<OrderListResp.DataBean.ItemListBean> itemList = data.getItemList();
        StringBuilder sb = new StringBuilder();
        // For each ordered item, every loaded category is searched by goods id. A match gets the
        // ordered quantity, capped at its stock number. Example: ordered 5 with stock 3 gives a
        // count of 3, and the item's name is recorded for the warning.
        for (OrderListResp.DataBean.ItemListBean bean : itemList) {
            if (mConsumables != null) for (MaterialListResp.DataBean d : mConsumables) {
                if (bean.getGoodsId() == d.getGoodsId()) {
                    if (bean.getItemNum() > d.getNumber()) {
                        d.setInputCount(d.getNumber());
                        sb.append("，").append(d.getName());
                    } else {
                        d.setInputCount(bean.getItemNum());
                    }
                }
            }
            if (mAccessories != null) for (MaterialListResp.DataBean d : mAccessories) {
                if (bean.getGoodsId() == d.getGoodsId()) {
                    if (bean.getItemNum() > d.getNumber()) {
                        d.setInputCount(d.getNumber());
                        sb.append("，").append(d.getName());
                    } else {
                        d.setInputCount(bean.getItemNum());
                    }
                }
            }
            if (mParts != null) for (MaterialListResp.DataBean d : mParts) {
                if (bean.getGoodsId() == d.getGoodsId()) {
                    if (bean.getItemNum() > d.getNumber()) {
                        d.setInputCount(d.getNumber());
                        sb.append("，").append(d.getName());
                    } else {
                        d.setInputCount(bean.getItemNum());
                    }
                }
            }
            if (mOthers != null) for (MaterialListResp.DataBean d : mOthers) {
                if (bean.getGoodsId() == d.getGoodsId()) {
                    if (bean.getItemNum() > d.getNumber()) {
                        d.setInputCount(d.getNumber());
                        sb.append("，").append(d.getName());
                    } else {
                        d.setInputCount(bean.getItemNum());
                    }
                }
            }
        }
        // Each name was added after a full-width comma, so removing the first character turns
        // "，A，B" into "A，B".
        if (sb.length() > 0 && sb.toString().contains("，")) {
            mNotEnoughMsg = sb.deleteCharAt(0).toString();
        }

        // The cart is rebuilt from the new counts first. clearShoppingCart has already closed any
        // open sheet, so showShoppingCart opens it here and shows the stock warning.
        calculatePrice();
        showShoppingCart();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code that deliveryForMe uses. Only a RESULT_OK return clears the
        // selection.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            clearShoppingCart();

            //更新用户钱包余额
            loadPartnerInfo();
        }
    }

    private void deliveryForMe() {
        // Sends the cart list from the latest calculatePrice and the partner info; the result
        // comes back to onActivityResult.
        Intent intent = new Intent(this, DeliveryInfoActivity.class);
        intent.putExtra("data", mShoppingCartData);
        intent.putExtra("user", mUserInfo);
        startActivityForResult(intent, 1001);
    }

    private void loadPartnerInfo() {
        // The progress indicator is hidden on both the error path and the response path.
        showProgress();
        String url = ApiMaterial.getPartnerInfo();
        OkHttpUtils
                .get()
                .url(url)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            hideProgress();
                            PartnerInfoResp resp = parseJson(response, PartnerInfoResp.class);
                            // A failed or unparsable response leaves the screen in its starting
                            // state, with no adapters and no cart sheet.
                            if (resp != null && resp.isResult()) {
                                mUserInfo = resp.getData();

                                // Types 0 and 2 show the non-partner bar. Type 1 shows the partner
                                // bar with its balance. Any other type leaves the bar visibility
                                // as it was, but still counts as non-partner below.
                                switch (resp.getData().getType()) {
                                    case 0:
                                        llNoPartner.setVisibility(View.VISIBLE);
                                        llPartner.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        //合伙人
                                        llNoPartner.setVisibility(View.GONE);
                                        llPartner.setVisibility(View.VISIBLE);
                                        tvBalanceValue.setText(String.format(getString(R.string.rmb), String.valueOf(resp.getData().getBalance())));
                                        break;
                                    case 2:
                                        //非合伙人
                                        llNoPartner.setVisibility(View.VISIBLE);
                                        llPartner.setVisibility(View.GONE);
                                        break;
                                }

                                mIsPartner = resp.getData().getType() == 1;
                                // Stores the partner flag on the application's current user so
                                // other screens can read it.
                                YDApplication.getCurrentUser().setPartner(mIsPartner);

                                // The order matters: mIsPartner is set above, and both
                                // loadMaterialList and initCart pass it into a new adapter.
                                loadMaterialList();

                                initCart();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 查询所有分类的物料
     */
    private void loadMaterialList() {
        // The adapter is attached before the identity check, so the list has an adapter even when
        // the category requests are skipped.
        mAdapter = new MaterialSelectAdapter(mIsPartner);
        mAdapter.setOnMaterialSelectedListener(new MaterialSelectAdapter.OnMaterialSelectedListener() {
            @Override
            public void onMaterialSelected() {
                // Every count change in the main list recalculates the cart, totals and button
                // states.
                calculatePrice();
            }
        });
        rvMaterialList.setAdapter(mAdapter);

        if (mUserInfo == null) {
            showMsg("无法获取到您的身份，请重新进入");
            return;
        }

        // Categories 0 to 3 match the tab order and fill mConsumables, mAccessories, mParts and
        // mOthers. The responses may arrive in any order.
        getRequest(ApiMaterial.getMaterialList(0, mUserInfo.getType()), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                MaterialListResp resp = parseJson(response, MaterialListResp.class);
                if (resp != null && resp.isResult()) {
                    mConsumables = resp.getData();
                    // Each category is pushed into the adapter only while its tab is selected.
                    // The others are shown when their tab is picked.
                    if (tlMaterialList.getSelectedTabPosition() == 0) {
                        mAdapter.setNewData(mConsumables);
                    }
                }
            }
        });
        getRequest(ApiMaterial.getMaterialList(1, mUserInfo.getType()), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                MaterialListResp resp = parseJson(response, MaterialListResp.class);
                if (resp != null && resp.isResult()) {
                    mAccessories = resp.getData();
                    if (tlMaterialList.getSelectedTabPosition() == 1) {
                        mAdapter.setNewData(mAccessories);
                    }
                }
            }
        });
        getRequest(ApiMaterial.getMaterialList(2, mUserInfo.getType()), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                MaterialListResp resp = parseJson(response, MaterialListResp.class);
                if (resp != null && resp.isResult()) {
                    mParts = resp.getData();
                    if (tlMaterialList.getSelectedTabPosition() == 2) {
                        mAdapter.setNewData(mParts);
                    }
                }
            }
        });
        getRequest(ApiMaterial.getMaterialList(3, mUserInfo.getType()), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                MaterialListResp resp = parseJson(response, MaterialListResp.class);
                if (resp != null && resp.isResult()) {
                    mOthers = resp.getData();
                    if (tlMaterialList.getSelectedTabPosition() == 3) {
                        mAdapter.setNewData(mOthers);
                    }
                }
            }
        });
    }

    /**
     * 计算当前选中的物料价格，并显示在底部菜单栏
     */
    private void calculatePrice() {
        // Totals are rebuilt from scratch on every call, so nothing carries over from earlier
        // selections.
        double price = 0;
        int count = 0;
        // The list is cleared rather than replaced so that the cart adapter and any earlier
        // reference keep seeing the same instance.
        if (mShoppingCartData == null) {
            mShoppingCartData = new ArrayList<>();
        } else {
            mShoppingCartData.clear();
        }

        // Items are added in tab order, then list order, which becomes the order shown in the
        // cart.
        if (mConsumables != null) {
            for (MaterialListResp.DataBean d : mConsumables) {
                if (d.getInputCount() > 0) {
                    mShoppingCartData.add(d);
                }
            }
        }
        if (mAccessories != null) {
            for (MaterialListResp.DataBean d : mAccessories) {
                if (d.getInputCount() > 0) {
                    mShoppingCartData.add(d);
                }
            }
        }
        if (mParts != null) {
            for (MaterialListResp.DataBean d : mParts) {
                if (d.getInputCount() > 0) {
                    mShoppingCartData.add(d);
                }
            }
        }
        if (mOthers != null) {
            for (MaterialListResp.DataBean d : mOthers) {
                if (d.getInputCount() > 0) {
                    mShoppingCartData.add(d);
                }
            }
        }

        //核算选中总数和总价
        for (MaterialListResp.DataBean d : mShoppingCartData) {
            count += d.getInputCount();
            // BigDecimal keeps each step exact before converting back. For example, a price of 0.1
            // times a count of 3 adds exactly 0.3 instead of 0.30000000000000004.
            price = BigDecimal.valueOf(price).add(BigDecimal.valueOf(d.getItemPrice()).multiply(BigDecimal.valueOf(d.getInputCount()))).doubleValue();
        }
        tvCountPartner.setText(String.valueOf(count));
        tvCountNoPartner.setText(String.valueOf(count));
        tvCountPartner.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvCountNoPartner.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // With no items, every cart and delivery control is disabled again.
        rlShippingCart.setEnabled(count > 0);
        tvShippingCart.setEnabled(count > 0);
        ivShippingCart.setEnabled(count > 0);
        rlDelivery.setEnabled(count > 0);
        // Partner delivery also needs enough balance. For example, a balance of 50.0 against a
        // price of 60.5 keeps this control disabled.
        rlDeliveryPartner.setEnabled(count > 0 && mUserInfo.getBalance() >= price);
        tvDelivery.setEnabled(count > 0);
        tvDeliveryPartner.setEnabled(count > 0);
        tvSumValue.setText(String.format(getString(R.string.rmb), String.valueOf(price)));

        //更新购物车
        if (bottomSheetLayout.isSheetShowing()) {
            // The open sheet is refreshed so that edits made in the cart appear at once. If the
            // cart has become empty, showShoppingCart closes the sheet because it is showing.
            mShoppingAdapter.setNewData(mShoppingCartData);

            if (mShoppingCartData.size() == 0) {
                showShoppingCart();
            }
        }
    }

    private OnSheetDismissedListener listener = new OnSheetDismissedListener() {
        @Override
        public void onDismissed(BottomSheetLayout bottomSheetLayout) {
            // After the sheet closes, the current tab's list is set again so that the main list
            // shows any count changes made in the cart.
            int index = tlMaterialList.getSelectedTabPosition();
            switch (index) {
                case 0:
                    mAdapter.setNewData(mConsumables);
                    break;
                case 1:
                    mAdapter.setNewData(mAccessories);
                    break;
                case 2:
                    mAdapter.setNewData(mParts);
                    break;
                case 3:
                    mAdapter.setNewData(mOthers);
                    break;
            }
        }
    };

    /**
     * Toggles the sheet: it closes it if it is showing and otherwise opens it with the current
     * cart list.
     */
    private void showShoppingCart() {
        if (bottomSheetLayout != null) {
            if (bottomSheetLayout.isSheetShowing()) {
                bottomSheetLayout.dismissSheet();
                if (listener != null) {
                    // The dismiss listener is added each time the sheet opens and removed when it
                    // is closed through here, so it is registered once per opening.
                    bottomSheetLayout.removeOnSheetDismissedListener(listener);
                }
            } else {
                mShoppingAdapter.setNewData(mShoppingCartData);
                bottomSheetLayout.showWithSheetView(shoppingCartView);
                TextView tvNotEnough = shoppingCartView.findViewById(R.id.tv_not_enough);
                // The stock warning is shown on the first opening after a reorder only, because
                // the message is then emptied.
                if (!TextUtils.isEmpty(mNotEnoughMsg)) {
                    tvNotEnough.setText("物料：" + mNotEnoughMsg + "库存不足，请确认该物料库存");
                    tvNotEnough.setVisibility(View.VISIBLE);
                    //只提示一次
                    mNotEnoughMsg = "";
                } else {
                    tvNotEnough.setVisibility(View.GONE);
                }
                if (listener != null) {
                    bottomSheetLayout.addOnSheetDismissedListener(listener);
                }
            }
        }
    }

    private void clearShoppingCart() {
        // The sheet is closed directly rather than through showShoppingCart, so the dismiss
        // listener stays registered and resets the main list.
        if (bottomSheetLayout != null) {
            if (bottomSheetLayout.isSheetShowing()) {
                bottomSheetLayout.dismissSheet();
            }
        }
        // Resetting every loaded item's count empties the selection; the calculatePrice call below
        // then empties the cart list and disables the controls.
        if (mConsumables != null) {
            for (MaterialListResp.DataBean d : mConsumables) {
                d.setInputCount(0);
            }
        }
        if (mAccessories != null) {
            for (MaterialListResp.DataBean d : mAccessories) {
                d.setInputCount(0);
            }
        }
        if (mParts != null) {
            for (MaterialListResp.DataBean d : mParts) {
                d.setInputCount(0);
            }
        }
        if (mOthers != null) {
            for (MaterialListResp.DataBean d : mOthers) {
                d.setInputCount(0);
            }
        }
        mAdapter.notifyDataSetChanged();

        calculatePrice();
    }
}

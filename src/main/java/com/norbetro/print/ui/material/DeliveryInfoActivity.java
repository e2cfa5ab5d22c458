/*
 * Confirms a material order: lists the cart passed in under "data", shows the balance from the
 * "user" extra and the cart total, and shows one delivery address. The address first comes from
 * the entry flagged isDefault 1 in the address API's list, and can be replaced by one picked in
 * AddressListActivity under request code 1001. mDefaultAddress is the shared state between these
 * paths: showAddress sets it and commitOrder sends nothing without it. After a successful commit
 * the screen sets RESULT_OK, opens OrderSuccessActivity and finishes.
 */
package com.norbetro.print.ui.material;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.MaterialDeliveryAdapter;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.material.AddressListResp;
import com.norbetro.print.bean.material.MaterialListResp;
import com.norbetro.print.bean.material.PartnerInfoResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiMaterial;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DeliveryInfoActivity extends BaseActivity
{

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_material_list)
    YDVerticalRecycleView rvMaterialList;
    @BindView(R.id.ll_partner)
    LinearLayout llPartner;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_has_address)
    RelativeLayout rlHasAddress;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.rl_no_address)
    RelativeLayout rlNoAddress;
    @BindView(R.id.tv_commit_order)
    TextView tvCommitOrder;
    @BindView(R.id.rl_commit_order)
    RelativeLayout rlCommitOrder;
    @BindView(R.id.rl_partner_price)
    RelativeLayout rlPartnerPrice;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_value)
    TextView tvBalanceValue;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_sum_value)
    TextView tvSumValue;

    /**
     * 用于从上个页面传进来的数据
     */
    private ArrayList<MaterialListResp.DataBean> mShoppingCartData;
    /**
     * 记录默认地址
     */
    private AddressListResp.DataBean mDefaultAddress;

    @Override
    protected void handleIntent(Intent intent)
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_info);
        ButterKnife.bind(this);
        tvTitle.setText("配送信息");

        // 初始化商品列表
        boolean isPartner = YDApplication.getCurrentUser().isPartner();
        MaterialDeliveryAdapter adapter = new MaterialDeliveryAdapter(isPartner);
        rvMaterialList.setAdapter(adapter);
        mShoppingCartData = (ArrayList<MaterialListResp.DataBean>) getIntent().getSerializableExtra("data");
        adapter.setNewData(mShoppingCartData);
        PartnerInfoResp.DataBean userData = (PartnerInfoResp.DataBean) getIntent().getSerializableExtra("user");

        rlPartnerPrice.setVisibility(isPartner ? View.VISIBLE : View.GONE);
        // The balance is placed after the yuan sign exactly as String.valueOf renders it.
        tvBalanceValue.setText(String.format("¥%1$s", String.valueOf(userData.getBalance())));

        // 计算总计

        BigDecimal sumValue = BigDecimal.ZERO;
        // The total is the sum of count times unit price, computed as a decimal and shown as a double. For example, 2 ×
        // 3.5 + 1 × 10 gives 17.0, which String.valueOf shows as "17.0". An empty cart gives 0.0.
        for (MaterialListResp.DataBean item : mShoppingCartData)
        {
            // Each BigDecimal is built from a string form, which avoids the long binary expansion
            // that new BigDecimal(double) gives for a value such as 0.1.
            sumValue = sumValue.add(new BigDecimal(String.valueOf(item.getItemPrice())).multiply(new BigDecimal(String.valueOf(item.getInputCount()))));
        }
        // The sum uses the R.string.rmb pattern, while the balance above uses an inline one.
        tvSumValue.setText(String.format(getString(R.string.rmb), String.valueOf(sumValue.doubleValue())));
        // The address fetch fills the address card and enables the commit row only when at least
        // one address exists.
        loadAddressList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the code go2Address uses. On RESULT_OK the picked address replaces the current
        // one with no network call; any other result, including backing out of the list, reloads
        // the list, because addresses may have been added, edited or deleted there.
        if (requestCode == 1001)
        {
            if (RESULT_OK == resultCode)
            {
                AddressListResp.DataBean addressItem = (AddressListResp.DataBean) data.getSerializableExtra("data");
                showAddress(addressItem);
            }
            else
            {
                loadAddressList();
            }
        }
        else
        {
            // Results for any other request code also trigger a reload.
            loadAddressList();
        }
    }

    @OnClick({R.id.btn_back, R.id.rl_has_address, R.id.rl_no_address, R.id.btn_add, R.id.rl_commit_order})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_back:
                // 统计
                UMStatsService.functionStats(this, "materiel_createorder_back");
                finish();
                break;
            case R.id.btn_add:
            // Both address cards and the add button open the same picker.
            case R.id.rl_has_address:
            case R.id.rl_no_address:
                // 统计
                UMStatsService.functionStats(this, "materiel_createorder_addaddress");
                go2Address();
                break;
            case R.id.rl_commit_order:
                // 统计
                UMStatsService.functionStats(this, "materiel_createorder_create");
                commitOrder();
                break;
        }
    }

    private void go2Address()
    {
        startActivityForResult(new Intent(DeliveryInfoActivity.this, AddressListActivity.class), 1001);
    }

    private void commitOrder()
    {
        // Without cart data or an address, the method returns without a request or a message.
        if (mShoppingCartData == null || mDefaultAddress == null)
        {
            return;
        }

        StringBuilder sbMaterialIds = new StringBuilder();
        StringBuilder sbCounts = new StringBuilder();
        // Ids and counts are joined in the same order, so position k in each string refers to the
        // same cart item. For example, goods 11 with count 2 and goods 14 with count 1 give
        // "11,14" and "2,1".
        for (int i = 0; i < mShoppingCartData.size(); i++)
        {
            MaterialListResp.DataBean dataBean = mShoppingCartData.get(i);
            if (i == 0)
            {
                sbMaterialIds.append(dataBean.getGoodsId());
                sbCounts.append(dataBean.getInputCount());
            }
            else
            {
                sbMaterialIds.append(",").append(dataBean.getGoodsId());
                sbCounts.append(",").append(dataBean.getInputCount());
            }
        }
        showProgress();
        String url = ApiMaterial.commitOrder(mDefaultAddress.getId(), sbMaterialIds.toString(), sbCounts.toString());
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id)
            {
                hideProgress();
                CommonResponse resp = parseJson(response, CommonResponse.class);
                if (resp != null && resp.isResult())
                {
                    showMsg("提交成功");
                    // Returns the launching intent with RESULT_OK so the caller learns that the
                    // order went through before this screen closes.
                    setResult(RESULT_OK, getIntent());
                    startActivity(new Intent(DeliveryInfoActivity.this, OrderSuccessActivity.class));
                    finish();
                }
                else if (resp != null && resp.getMsg() != null)
                {
                    showMsg(resp.getMsg());
                }
            }
        });
    }

    private void loadAddressList()
    {
        showProgress();
        String url = ApiMaterial.getAddressList();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id)
            {
                hideProgress();
                try
                {
                    AddressListResp resp = parseJson(response, AddressListResp.class);
                    if (resp != null && resp.isResult())
                    {
                        List<AddressListResp.DataBean> data = resp.getData();
                        // With no addresses, the add card is shown and the commit row is disabled.
                        if (data.size() == 0)
                        {
                            rlNoAddress.setVisibility(View.VISIBLE);
                            rlHasAddress.setVisibility(View.GONE);
                            rlCommitOrder.setEnabled(false);
                        }
                        else
                        {
                            rlNoAddress.setVisibility(View.GONE);
                            rlHasAddress.setVisibility(View.VISIBLE);
                            // showDefaultAddress fills the card only from an item flagged as
                            // default, while the commit row is enabled for any non-empty list.
                            showDefaultAddress(data);
                            rlCommitOrder.setEnabled(true);
                        }
                    }
                }
                catch (Exception ignored)
                {
                }
            }
        });
    }

    private void showDefaultAddress(List<AddressListResp.DataBean> data)
    {
        // Each item flagged isDefault 1 is passed to showAddress, so if several are flagged, the
        // last one stays shown and stored.
        for (AddressListResp.DataBean item : data)
        {
            if (item.getIsDefault() == 1)
            {
                showAddress(item);
            }
        }
    }

    private void showAddress(AddressListResp.DataBean item)
    {
        // Sets both cards' visibility itself because it is also called from onActivityResult with
        // a picked address, outside the list-load path.
        rlNoAddress.setVisibility(View.GONE);
        rlHasAddress.setVisibility(View.VISIBLE);
        mDefaultAddress = item;
        rlCommitOrder.setEnabled(true);
        // The commit text is enabled here as well as its row; loadAddressList changes only the
        // row.
        tvCommitOrder.setEnabled(true);
        tvReceiver.setText(String.format("收货人：%1$s", item.getUserName()));
        tvPhone.setText(item.getPhone());
        // Province, city and detail address are joined with no separator between them.
        tvAddress.setText(String.format("收货地址：%1$s", (item.getProvinceName()) + item.getCityName() + item.getAddressInfo()));
    }
}

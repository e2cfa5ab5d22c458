/*
 * Shows one material order handed in as the "data" intent extra and lets the user copy its
 * logistics number, order the same materials again, or confirm delivery. onCreate binds the views,
 * stores the order in mOrderInfo and calls showOrderInfo, which fills the receiver fields, loads
 * the item list into a MaterialOrderInfoAdapter and calls showStatus to choose which order-number,
 * copy, space and confirm views are visible. Confirming delivery goes through a dialog and then a
 * GET request. On success the held order is set to status 2 and the status section is redrawn in
 * place. The copy, reorder and confirm paths all read mOrderInfo.
 */
package com.norbetro.print.ui.material;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClipboardUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.MaterialOrderInfoAdapter;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.material.OrderListResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.ColorUtil;
import com.norbetro.print.utils.api.ApiMaterial;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class OrderInfoActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.btn_copy_order_num)
    Button btnCopyOrderNum;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rv_material_list)
    YDVerticalRecycleView rvMaterialList;
    @BindView(R.id.space)
    Space space;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_1_more)
    Button btn1More;
    /**
     * Order shown on this screen, read from the "data" extra in onCreate; it is null when the
     * extra is absent, and then showOrderInfo leaves the layout untouched.
     */
    private OrderListResp.DataBean mOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        // Binding must come after setContentView and before any view field is used, because the
        // @BindView fields stay null until this call.
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        // The cast expects an OrderListResp.DataBean under "data", which is what
        // OrderListActivity.goDetails puts there.
        mOrderInfo = (OrderListResp.DataBean) getIntent().getSerializableExtra("data");
        showOrderInfo();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * One handler serves four buttons; each branch first passes its own event key to
     * UMStatsService.functionStats and then acts. The copy button that reaches the copy branch is
     * visible only for statuses 1 and 2.
     */
    @OnClick({R.id.btn_back, R.id.btn_1_more, R.id.btn_copy_order_num, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                UMStatsService.functionStats(this, "materiel_orderdetail_back");
                finish();
                break;
            case R.id.btn_1_more:
                UMStatsService.functionStats(this, "materiel_orderdetail_onemore");
                oneMore();
                break;
            case R.id.btn_copy_order_num:
                UMStatsService.functionStats(this, "materiel_orderdetail_copy");
                ClipboardUtils.copyText(mOrderInfo.getLogisticsNumber());
                showMsg("复制成功");
                break;
            case R.id.btn_confirm:
                UMStatsService.functionStats(this, "materiel_orderdetail_rec");
                // The request is sent only from the dialog's ok callback, so dismissing the dialog
                // changes nothing.
                new YDConfirmDialog().message("确定物料已送达么？").show(getSupportFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        confirm();
                    }
                });
                break;
        }
    }

    /**
     * Returns early when no order was passed, leaving the layout's default texts and visibilities
     * as they are.
     */
    private void showOrderInfo() {
        if (mOrderInfo == null) {
            return;
        }
        showStatus(mOrderInfo.getStatus());
        tvReceiver.setText(String.format("收货人：%1$s", mOrderInfo.getAddrUserName()));
        tvPhone.setText(mOrderInfo.getPhone());
        tvAddress.setText(String.format("收货地址：%1$s", mOrderInfo.getAddressInfoAll()));
        // The adapter gets the current user's partner flag from YDApplication and is attached to
        // the list before its data is set.
        MaterialOrderInfoAdapter adapter = new MaterialOrderInfoAdapter(YDApplication.getCurrentUser().isPartner());
        rvMaterialList.setAdapter(adapter);
        adapter.setNewData(mOrderInfo.getItemList());
    }

    /**
     * status 状态
     * 0 等待审核
     * 1 已配送等待送达，显示快递单号和确认收货按钮
     * 2 已送达，显示快递单号
     * 3 被驳回，显示驳回原因
     * 其他按等待审核显示
     */
    private void showStatus(int status) {
        // Every branch sets the state text and colour and the visibility of all four views (order
        // number, copy button, space, confirm button), so a later call such as confirm's
        // showStatus(2) fully replaces the earlier layout state.
        switch (status) {
            case 0:
                tvState.setText("等待审核");
                tvState.setTextColor(ColorUtil.YD_COLOR_BLUE);
                tvOrderNum.setVisibility(View.GONE);
                btnCopyOrderNum.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                break;
            case 1:
                tvState.setText("已配送等待送达");
                tvState.setTextColor(ColorUtil.YD_COLOR_GREEN);
                tvOrderNum.setVisibility(View.VISIBLE);
                btnCopyOrderNum.setVisibility(View.VISIBLE);
                // For status 1 the confirm button and its space are shown as well; this is the
                // only case where the user can confirm receipt from this screen.
                tvOrderNum.setText(String.format("快递单号：%1$s", mOrderInfo.getLogisticsNumber()));
                space.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvState.setText("已送达");
                tvState.setTextColor(ColorUtil.YD_COLOR_BLUE);
                tvOrderNum.setVisibility(View.VISIBLE);
                btnCopyOrderNum.setVisibility(View.VISIBLE);
                tvOrderNum.setText(String.format("快递单号：%1$s", mOrderInfo.getLogisticsNumber()));
                // This is the state confirm switches to after the server accepts the receipt: the
                // number stays visible, the confirm button and space are hidden.
                space.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                break;
            case 3:
                tvState.setText("被驳回");
                tvState.setTextColor(ColorUtil.YD_COLOR_RED);
                tvOrderNum.setVisibility(View.VISIBLE);
                btnCopyOrderNum.setVisibility(View.GONE);
                // The order-number view is reused here for the refusal text, and the copy button
                // is hidden so the text cannot be copied as a logistics number.
                tvOrderNum.setText(mOrderInfo.getRefuseContent());
                space.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                break;
            // Any status outside 0 to 3, for example 5, lands here and renders exactly like status
            // 0.
            default:
                tvState.setText("等待审核");
                tvState.setTextColor(ColorUtil.YD_COLOR_BLUE);
                tvOrderNum.setVisibility(View.GONE);
                btnCopyOrderNum.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Passes this order as the "data" extra of MaterialSelectActivity and finishes this screen;
     * FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MaterialSelectActivity in
     * the task.
     */
    private void oneMore() {
        Intent intent = new Intent(OrderInfoActivity.this, MaterialSelectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("data", mOrderInfo);
        startActivity(intent);
        finish();
    }

    /**
     * Progress is shown before the request and hidden in both callbacks. When the parsed response
     * has result true, the local order is set to status 2 and showStatus(2) redraws without a
     * refetch; when result is false the server's message is shown; a null parse result leaves the
     * screen unchanged.
     */
    private void confirm() {
        showProgress();
        String url = ApiMaterial.confimGoods(mOrderInfo.getId());
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        CommonResponse commonResponse = parseJson(response, CommonResponse.class);
                        if (commonResponse != null) {
                            if (commonResponse.isResult()) {
                                mOrderInfo.setStatus(2);
                                showStatus(2);
                            } else {
                                showMsg(commonResponse.getMsg());
                            }
                        }
                    }
                });
    }
}

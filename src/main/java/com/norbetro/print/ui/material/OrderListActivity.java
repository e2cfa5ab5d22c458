/*
 * Lists the current user's material orders and routes each row's buttons to reorder, open details,
 * or confirm receipt. onCreate builds a MaterialOrderAdapter with the user's partner flag,
 * registers this activity as its row-button listener and adds a footer view. onResume refetches
 * the list each time the screen becomes active, including on return from OrderInfoActivity.
 * Receipt confirmation goes through a dialog and then a GET request, and on success it updates
 * only the affected row.
 */
package com.norbetro.print.ui.material;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.MaterialOrderAdapter;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.material.OrderListResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiMaterial;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class OrderListActivity extends BaseActivity implements MaterialOrderAdapter.OnItemButtonClickedListener {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_order_list)
    YDVerticalRecycleView rvOrderList;
    /**
     * Read once in onCreate and used only to configure the adapter.
     */
    private boolean mIsPartner;
    private MaterialOrderAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        tvTitle.setText("我的订单");
        mIsPartner = YDApplication.getCurrentUser().isPartner();
        mAdapter = new MaterialOrderAdapter(mIsPartner);
        mAdapter.setOnItemButtonClickedListener(this);
        // The footer is added once here rather than per load, so the repeated loads from onResume
        // do not stack extra footers.
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_material_footer_no_more_order, null);
        mAdapter.addFooterView(footer);
        rvOrderList.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate means both the first display and every return to
        // this screen fetch the list again.
        loadOrder();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        UMStatsService.functionStats(OrderListActivity.this, "materiel_orderlist_back");
        finish();
    }

    /**
     * Rows are replaced only when the parsed response is non-null with result true; an error
     * callback or any exception during parsing leaves the current rows as they are.
     */
    private void loadOrder() {
        showProgress();
        String url = ApiMaterial.getOrderList();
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
                        try {
                            OrderListResp resp = parseJson(response, OrderListResp.class);

                            if (resp != null && resp.isResult()) {
                                mAdapter.setNewData(resp.getData());
                                // The empty view is attached only after a successful load, with
                                // the RecyclerView's parent as its container.
                                mAdapter.setEmptyView(R.layout.empty_view_material, ((ViewGroup) rvOrderList.getParent()));
                            }
                        } catch (Exception e) {

                        }
                    }
                });

    }

    /**
     * Same reorder path as OrderInfoActivity.oneMore: the row's order becomes the "data" extra of
     * MaterialSelectActivity, and this list closes.
     */
    @Override
    public void oneMore(OrderListResp.DataBean item) {
        UMStatsService.functionStats(OrderListActivity.this, "materiel_orderlist_onemore");
        Intent intent = new Intent(OrderListActivity.this, MaterialSelectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("data", item);
        startActivity(intent);
        finish();
    }

    /**
     * This screen is not finished, so going back returns here and onResume reloads the list.
     */
    @Override
    public void goDetails(OrderListResp.DataBean item) {
        UMStatsService.functionStats(OrderListActivity.this, "materiel_orderlist_detail");
        Intent intent = new Intent(OrderListActivity.this, OrderInfoActivity.class);
        intent.putExtra("data", item);
        startActivity(intent);
    }

    /**
     * position comes from the adapter and is carried through so the matching row can be redrawn
     * once the server responds.
     */
    @Override
    public void confirm(OrderListResp.DataBean item, int position) {
        UMStatsService.functionStats(OrderListActivity.this, "materiel_orderlist_rec");
        new YDConfirmDialog().message("确定物料已送达么？").show(getSupportFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
            @Override
            public void ok() {
                confirmReceive(item, position);
            }
        });
    }

    /**
     * A JsonParseException ends the callback after the progress is hidden, with no message. On
     * result true the row's own object is set to status 2 and notifyItemChanged redraws that row,
     * so position must still index this item when the response arrives; on result false the
     * server's message is shown.
     */
    private void confirmReceive(OrderListResp.DataBean item, int position) {
        showProgress();
        String url = ApiMaterial.confimGoods(item.getId());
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
                        CommonResponse commonResponse;
                        try {
                            commonResponse = new Gson().fromJson(response, CommonResponse.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        if (commonResponse != null) {
                            if (commonResponse.isResult()) {
                                item.setStatus(2);
                                mAdapter.notifyItemChanged(position);
                            } else {
                                showMsg(commonResponse.getMsg());
                            }
                        }
                    }
                });

    }
}

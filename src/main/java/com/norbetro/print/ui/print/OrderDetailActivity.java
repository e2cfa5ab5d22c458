/*
 * Shows one print order, passed in as the 'orderInfo' intent extra, and offers refund and reprint
 * actions for it. onCreate fills the labels from the order and its settings. It chooses the
 * success or failure panel from the order status, and the refund button's state from the refund
 * status. Refund opens the refund form with the order's refund fields and closes this screen.
 * Reprint starts a scan through PrintPresenterImpl, and onActivityResult sends the scanned
 * contents with the order's file id to place a new order.
 */
package com.norbetro.print.ui.print;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.order.OrderListResponse;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.presenter.impl.PrintPresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.ui.home.ReFundOrderSubmitActivity;
import com.norbetro.print.utils.print.PrintUtil;

import java.text.DecimalFormat;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity {

    /**
     * Order shown on this screen; if the extra is missing it is null, and onCreate stops after
     * setting the title, so the views keep their layout defaults.
     */
    private OrderListResponse.DataBean.DatasBean order;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.tv_file_page_count)
    TextView tvFilePageCount;
    @BindView(R.id.tv_sin_or_double_page)
    TextView tvSinOrDoublePage;
    @BindView(R.id.tv_plate_type)
    TextView tvPlateType;
    @BindView(R.id.tv_paper_count)
    TextView tvPaperCount;
    @BindView(R.id.tv_copies)
    TextView tvCopies;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_print_address)
    TextView tvPrintAddress;
    @BindView(R.id.ll_print_success)
    LinearLayout llPrintSuccess;
    @BindView(R.id.btn_refund)
    Button btnRefund;
    @BindView(R.id.ll_print_failed)
    LinearLayout llPrintFailed;
    @BindView(R.id.btn_refund_disabled)
    Button btnRefundDisabled;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created only when an order is present, at the end of onCreate.
     */
    PrintPresenterImpl printPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");

        order = (OrderListResponse.DataBean.DatasBean) getIntent().getSerializableExtra("orderInfo");

        if (order == null) {
            return;
        }

        tvOrderNum.setText(String.valueOf(order.getOrderId()));
        tvFileName.setText(order.getOrderFile().getFileName());
        tvFilePageCount.setText(String.valueOf(order.getOrderFile().getFilePageCount()));
        tvSinOrDoublePage.setText(PrintUtil.getSingleSidedBySetting(order.getOrderSeting()));
        tvPlateType.setText(PrintUtil.getPlateTypeBySetting(order.getOrderSeting()));
        // The sheet count uses overPageSize with the 张 unit, and the price is shown with two
        // decimals, e.g. 3.5 becomes '¥ 3.50'.
        tvPaperCount.setText(String.valueOf(order.getOverPageSize()) + "张");
        tvCopies.setText(PrintUtil.getCopiesBySetting(order.getOrderSeting()));
        tvPrice.setText("¥ " + new DecimalFormat("0.00").format(order.getOrderPrice()));
        tvPrintAddress.setText(order.getOrderPrinter().getPrinterAddInfo());

        // Status 3 shows the success panel; any other status shows the failed panel.
        if (order.getOrderStatus() == 3) {
            llPrintSuccess.setVisibility(View.VISIBLE);
            llPrintFailed.setVisibility(View.GONE);
        } else {
            llPrintSuccess.setVisibility(View.GONE);
            llPrintFailed.setVisibility(View.VISIBLE);
        }

        //按退款状态显示退款按钮
        if (order.getRefundStatus() == 0) {
            // Refund status 0 and 3 show the active button, with 3 relabelled as resubmit. Status
            // 1 and 4 show the disabled button as processing, and 2 shows it as refund succeeded.
            // Any other value leaves both buttons as laid out.
            btnRefund.setVisibility(View.VISIBLE);
            btnRefundDisabled.setVisibility(View.GONE);
        } else if (order.getRefundStatus() == 1) {
            btnRefund.setVisibility(View.GONE);
            btnRefundDisabled.setVisibility(View.VISIBLE);
            btnRefundDisabled.setText("处理中");
        } else if (order.getRefundStatus() == 2) {
            btnRefund.setVisibility(View.GONE);
            btnRefundDisabled.setVisibility(View.VISIBLE);
            btnRefundDisabled.setText("退款成功");
        } else if (order.getRefundStatus() == 3) {
            btnRefund.setVisibility(View.VISIBLE);
            btnRefund.setText("重新提交");
            btnRefundDisabled.setVisibility(View.GONE);
        } else if (order.getRefundStatus() == 4) {
            btnRefund.setVisibility(View.GONE);
            btnRefundDisabled.setVisibility(View.VISIBLE);
            btnRefundDisabled.setText("处理中");
        }

        printPresenter = new PrintPresenterImpl(this);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.btn_back, R.id.btn_refund, R.id.btn_reprint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_refund:
                // Passes the order's refund fields so the form can be prefilled, and finishes this
                // screen after starting the form.
                if (order == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(OrderDetailActivity.this, ReFundOrderSubmitActivity.class);
                intent.putExtra("refund_status", order.getRefundStatus());
                intent.putExtra("refund_id", order.getRefundId());
                intent.putExtra("order_id", "" + order.getOrderId());
                intent.putExtra("refund_remark", order.getRemark());
                intent.putExtra("refund_images", order.getImageUrl());
                intent.putExtra("refund_file_name", order.getOrderFile().getFileName());
                intent.putExtra("refund_reason_type", order.getReasonType());

                startActivity(intent);
                finish();
                break;
            case R.id.btn_reprint:
                // Real-name verification is checked first; scanning for a reprint starts only for
                // a verified user with an order loaded.
                if (AccountPresenter.isNeedRealName()) {
                    YDDialogFactory.showRealNameAuthDialog(this);
                } else if (order != null) {
                    printPresenter.scanFromActivity(this);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those go to the superclass. Null contents mean no code was read, so nothing happens.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {

            if (result.getContents() != null) {

                // The scanned contents and this order's file id start a new print order only while
                // AppConfig reports the network as available; otherwise a timeout message is
                // shown.
                if (AppConfig.NETISAVAILABLE) {
                    printPresenter.goPrintNewOrder(result.getContents(), String.valueOf(order.getFileId()));
                } else {
                    showMsg("服务器连接超时，请检查网络是否正常");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}

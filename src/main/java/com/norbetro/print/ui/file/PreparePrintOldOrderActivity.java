/*
 * Shows the settings and price of an earlier order and lets the user reprint it on a printer from
 * a scan result. handleIntent takes both objects from the Intent extras, and init fills the
 * read-only text views from the old order. The print button sends a GET request to reprint that
 * order on the scanned printer. A successful reply closes the screen; a rejected one leaves it
 * open and shows a toast.
 */
package com.norbetro.print.ui.file;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.ScanPrintResponse;
import com.norbetro.print.bean.order.OrderListResponse;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.print.PrintUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;


public class PreparePrintOldOrderActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_copies)
    TextView tvCopies;
    @BindView(R.id.tv_single_sided_page)
    TextView tvSingleSidedPage;
    @BindView(R.id.tv_single_sided_value)
    TextView tvSingleSidedValue;
    @BindView(R.id.tv_paper_count)
    TextView tvPaperCount;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @BindView(R.id.tv_pay_with_balance)
    TextView tvPayWithBalance;
    @BindView(R.id.tv_pay_with_rmb)
    TextView tvPayWithRmb;

    /**
     * Scanned printer data. It may be null, and then printing does nothing.
     */
    private ScanPrintResponse mScanPrintResponse;
    /**
     * The order being reprinted. init reads it without a null check, so an "old_order" extra must
     * have been delivered before init runs.
     */
    private OrderListResponse.DataBean.DatasBean mOldOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_print_old_order);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvCopies.setText(PrintUtil.getCopiesBySetting(mOldOrder.getOrderSeting()));
        tvSingleSidedPage.setText(PrintUtil.getSingleSidedBySetting(mOldOrder.getOrderSeting()));
        tvSingleSidedValue.setText(PrintUtil.getSingleSidedBySetting(mOldOrder.getOrderSeting()));
        // The sheet count is shown with the 张 unit suffix, and the amounts below get a ¥ prefix.
        tvPaperCount.setText(mOldOrder.getOverPageSize() + "张");
        tvOrderPrice.setText("¥" + String.valueOf(mOldOrder.getOrderPrice()));
        tvDiscountMoney.setText("¥" + String.valueOf(mOldOrder.getOrderPrice()));
        // The whole price is shown as paid from balance, with zero paid in cash.
        tvPayWithBalance.setText("¥" + String.valueOf(mOldOrder.getOrderPrice()));
        tvPayWithRmb.setText("¥0.0");
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Both extras are read before the null check, so mOldOrder is set even when the scan
        // response is absent.
        mScanPrintResponse = (ScanPrintResponse) intent.getSerializableExtra("scan_print_response");
        mOldOrder = (OrderListResponse.DataBean.DatasBean) intent.getSerializableExtra("old_order");
        if (mScanPrintResponse == null) return;

        mScanPrintResponse.getData().getFile();
        mScanPrintResponse.getData().getPrinter();
        mScanPrintResponse.getData().getUser();
    }

    @OnClick({R.id.btn_back, R.id.btn_cancel, R.id.btn_print})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            // Back and cancel fall through to the same finish call.
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_print:
                printOldOrder();
                break;
        }
    }


    private void printOldOrder() {
        // Without a scan response there is no printer id, so the request is skipped silently.
        if (mScanPrintResponse == null) return;
        String url = Urls.printOldOrder(mScanPrintResponse.getData().getPrinter().getPrinterId(),
                mOldOrder.getOrderId());
        // The request is tagged with the activity, so pending calls can be cancelled by tag.
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JavaResponse javaResponse = new Gson().fromJson(response, JavaResponse.class);
                // Only a true result closes the screen. Otherwise a "print failed" toast appears
                // and the user can try again.
                if (javaResponse.getResult()) {
                    finish();
                } else {
                    Tools.makeToast(PreparePrintOldOrderActivity.this, "打印失败");
                }
            }
        });
    }
}

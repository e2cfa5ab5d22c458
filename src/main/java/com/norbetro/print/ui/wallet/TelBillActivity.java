/*
 * Runs the phone top-up screen. onCreate binds the views, shows the logged-in user's name as the
 * phone number, sets up a three-column grid of amounts and fills it through loadRechargeValue.
 * Tapping btn_pay makes createOrder send the first checked amount to the order endpoint, and a
 * good reply feeds goPay with the returned order id and pay amount. goPay picks a payment path
 * from whichever radio button is checked, and the rgZhifubao path reports back through mHandler,
 * which opens a success or failure screen by result code. mData is the shared state:
 * loadRechargeValue fills it and createOrder reads its checked flags.
 */
package com.norbetro.print.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.activities.purse.RechargeFailedActivity;
import com.norbetro.print.activities.purse.RechargeSuccessActivity;
import com.norbetro.print.activities.wxapi.WXPayEntryActivity;
import com.norbetro.print.adapter.TelBillAdapter;
import com.norbetro.print.alipay.AlipayNewOperator;
import com.norbetro.print.alipay.PayResult;
import com.norbetro.print.bean.purse.TelBillResp;
import com.norbetro.print.cmbpay.CmbPayActivity;
import com.norbetro.print.cmbpay.CmbUtils;
import com.norbetro.print.cmbpay.CmbpayOperator;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.api.ApiCommon;
import com.norbetro.print.utils.api.ApiPurse;
import com.norbetro.print.view.base.YDGridRecycleView;
import com.norbetro.print.weixinPay.WeiXinPayOperator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 手机话费充值
 */

public class TelBillActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rv_values)
    YDGridRecycleView rvValues;

    @BindView(R.id.rg_weixin)
    RadioButton rgWeixin;
    @BindView(R.id.rg_zhifubao)
    RadioButton rgZhifubao;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.rg_cmb)
    RadioButton rgCmb;

    private TelBillResp mResp;
    private TelBillAdapter mAdapter;
    /**
     * Amount entries shown in the grid. The entry whose checked flag is set is the one createOrder
     * orders. The list starts empty and stays empty when loadRechargeValue finds no network.
     */
    private List<TelBillResp.DataBean.InfoListBean> mData;

    /**
     * Created on the thread that builds the activity, so result messages from the
     * AlipayNewOperator path are handled on that thread's looper. Only what 1 is handled, and its
     * obj must be a Map of result fields for the PayResult cast to succeed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    String outTradeNumber = payResult.getOutTradeNumber();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(TelBillActivity.this, RechargeSuccessActivity.class);
                        TelBillActivity.this.startActivity(intent);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 8000 only shows a message and opens no result screen, so the user stays
                        // on this page.
                        showMsg("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 该笔订单的支付结果被中断。
                        showMsg("取消支付");
                    } else {
                        // Any status other than 9000, 8000 and 6001 lands here and opens
                        // RechargeFailedActivity, including a null status, since TextUtils.equals
                        // treats null as unequal.
                        showMsg("支付失败");
                        Intent intent = new Intent(TelBillActivity.this, RechargeFailedActivity.class);
                        TelBillActivity.this.startActivity(intent);
                    }

                    break;
            }
        }
    };

    @Override
    protected void handleIntent(Intent intent) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tel_bill);
        ButterKnife.bind(this);

        tvTitle.setText("手机充值");
        // createOrder later sends this text as the phone number, so whatever is shown here is the
        // number the order is placed for.
        tvPhone.setText(YDApplication.getCurrentUser().getUserName()); //显示当前登录用户号码

        mData = new ArrayList<>();
        mAdapter = new TelBillAdapter(rvValues.getWidth());
        mAdapter.setEmptyView(R.layout.empty_view_recharge_value, (ViewGroup) rvValues.getParent());
        // The spacing decoration below is given the same span count of 3 as the grid.
        rvValues.setSpanCount(this, 3);
        rvValues.addItemDecoration(new GridSpacingItemDecoration(3, 30, true));
        rvValues.setHasFixedSize(true);
        rvValues.setNestedScrollingEnabled(false);
        rvValues.setAdapter(mAdapter);


        // Checked only once, here. goPay reads this cached value, so a change made while the
        // screen is open is not seen until the activity is created again.
        isCMBAppInstalled = CmbUtils.isCMBAppInstalled(this);

        // Must run after the adapter and its empty view exist, because loadRechargeValue looks up
        // its error and progress views inside that empty view.
        loadRechargeValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_back, R.id.btn_pay, R.id.tv_issue})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                goBack();
                break;
            case R.id.btn_pay:
                createOrder();
                break;
        }
    }

    private void goIssue() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("title", "充值协议");
        intent.putExtra("mUrl", ApiCommon.getPurseAgreement());

        startActivity(intent);
    }


    private void goBack() {
        UMStatsService.functionStats(this, "mywallet_back");

        finish();
    }

    /**
     * Fills the amount grid without making a request of its own. When offline, it shows the empty
     * view's error text, and a tap on that text switches back to the progress bar and calls this
     * method again, so it retries until a connection exists. When online, it builds six entries
     * locally, 5.00 first and then five at 0.00, and checks the first one, so pressing pay orders
     * 5.00 unless the checked flags change.
     */
    private void loadRechargeValue() {
        final View error = mAdapter.getEmptyView().findViewById(R.id.tv_error);
        final View progress = mAdapter.getEmptyView().findViewById(R.id.progressBar);

        if (!NetworkUtils.isConnected()) {
            showMsg(getString(R.string.wifi_state_error));
            error.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);

            error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    loadRechargeValue();
                }
            });
        } else {
            List<TelBillResp.DataBean.InfoListBean> infoList = new ArrayList<>();
            TelBillResp.DataBean.InfoListBean info = new TelBillResp.DataBean.InfoListBean();
            info.setBackgrounpImg("https://images.example/upload/oss/images/file_yuan.png");
            info.setRechargeMoney("5.00");
            info.setGiveMoney("0.00");
            infoList.add(info);

            for (int i = 0; i < 5; i++) {
                TelBillResp.DataBean.InfoListBean info1 = new TelBillResp.DataBean.InfoListBean();
                info1.setBackgrounpImg("https://images.example/upload/oss/images/wait_bill.png");
                info1.setRechargeMoney("0.00");
                info1.setGiveMoney("0.00");

                infoList.add(info1);
            }

            // Replaces mData rather than adding to it, so repeated calls do not duplicate entries.
            // The size test always passes here, because six entries were just added.
            mData = infoList;
            if (mData.size() > 0) {
                mData.get(0).setChecked(true);
                mAdapter.setNewData(mData);
            }
        }
    }

    /**
     * Picks the first entry in mData whose checked flag is set. It stops early with a message if
     * none is checked or if Tools.isMoney rejects the amount. Otherwise it requests an order for
     * the current user id, the phone shown in tvPhone, the fixed value 1 and the chosen amount.
     */
    private void createOrder() {
        TelBillResp.DataBean.InfoListBean data = null;
        for (TelBillResp.DataBean.InfoListBean item : mData) {
            if (item.isChecked()) {
                data = item;
                break;
            }
        }

        // Reached when mData is empty, for example after an offline load, or when no entry is
        // checked.
        if (data == null) {
            showMsg("请选择充值面额");
            return;
        }

        if (!Tools.isMoney(data.getRechargeMoney())) {
            showMsg("该金额暂不支持充值，请选择其他金额");
            return;
        }

        String url = ApiPurse.billCreateOrder(YDApplication.getCurrentUser().getUserId(), tvPhone.getText().toString(), 1, data.getRechargeMoney());
        showProgress();
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only hides the progress dialog; no message is shown
                        // and no payment starts.
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        // The reply must be JSON with a boolean result. When result is true, data
                        // is a JSON string holding orderid and paymoney. A missing key or bad JSON
                        // throws into the catch below, which shows 订单失败.
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getBoolean("result")) {
                                String orderInfo = object.getString("data");
                                if (!StringUtils.isEmpty(orderInfo)) {
                                    JSONObject obj = new JSONObject(orderInfo);
                                    String orderId = obj.getString("orderid");
                                    String payMoney = obj.getString("paymoney");

                                    // The server's paymoney, not the amount selected in the grid,
                                    // is what is passed on to the payment operators.
                                    goPay(orderId, payMoney);
                                } else {
                                    showMsg("订单失败");
                                }
                            } else {
                                // When result is false, the server's msg is shown unchanged.
                                showMsg(object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMsg("订单失败");
                        }
                    }
                });
    }

    /**
     * Checks the radio buttons in the order rgWeixin, rgZhifubao, rgCmb and pays with the first
     * one that is checked; if none is checked, nothing happens. The first two paths get the order
     * id with hf_ in front, so 123 becomes hf_123.
     */
    private void goPay(String orderId, String money) {
        String yorderId = createOrderId(orderId);
        if (rgWeixin.isChecked()) {
            UMStatsService.functionStats(YDApplication.getInstance(), "mywallet_recharge_wechat");

            // A static field, set before pay() is called, so WXPayEntryActivity can see it without
            // the value being passed through an Intent.
            WXPayEntryActivity.isFromReCharge = true;
            WeiXinPayOperator operator = new WeiXinPayOperator(YDApplication.getInstance().getApplicationContext(), yorderId, money);
            operator.pay();
        } else if (rgZhifubao.isChecked()) {
            UMStatsService.functionStats(YDApplication.getInstance(), "mywallet_recharge_alipay");
            // Passes mHandler so the result comes back as a message and is handled in the switch
            // above.
            AlipayNewOperator operator = new AlipayNewOperator(mHandler, this, yorderId, money);
            operator.pay();
        } else if (rgCmb.isChecked()) {
            // ids[0] is the same hf_ id as yorderId, and ids[1] is the current time in
            // milliseconds as a decimal string. Both are passed to CmbpayOperator.
            String[] ids = createCmbOrderId(orderId);
            // A static field, so the value stays set after this method returns and is visible from
            // CmbPayActivity.
            CmbPayActivity.fromCmbSign = 5;
            if (isCMBAppInstalled) {//如果手机安装招行 APP
                new CmbpayOperator(this, money, ids[0], ids[1]).payForApp();

            } else {
                // Without the app installed, no payment starts; instead the user is sent to a web
                // page titled for downloading it.
                Intent intent = new Intent();
                intent.putExtra("title", "下载招商银行APP");
                intent.putExtra("mUrl", "https://srvly01.cs.cmbchina.com/rlySrv?code=7y&cr=HjFFAmjuRFAeE01858005&rm=422547");
                intent.setClass(this, WebviewActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Set once in onCreate and read only by goPay.
     */
    private boolean isCMBAppInstalled = false;
    private String cmbMsgStr = "";


    private String createOrderId(String orderId) {
        String payId = "hf_" + orderId;
        return payId;
    }

    /**
     * Returns two ids: ids[0] is hf_ plus the server order id, and ids[1] is
     * System.currentTimeMillis() as text. Two calls in the same millisecond therefore give the
     * same ids[1].
     */
    private String[] createCmbOrderId(String orderId) {
        String[] ids = new String[2];

        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());

        long time = System.currentTimeMillis();
        String mStr = format.format(new Date(time));

        String payId = "hf_" + orderId;
        ids[0] = payId;
        ids[1] = time + "";

        return ids;
    }

}

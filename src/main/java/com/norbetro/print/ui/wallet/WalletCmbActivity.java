/*
 * Screen that charges a fixed recharge of 5.00 to turn on free printing for the current user, then
 * hands payment to one of three pay operators chosen by radio buttons. The pay button first asks
 * the server whether free printing is already on, and only a reply of 0, or a false result, leads
 * to goPay. goPay checks the fixed item with the server, builds an order id from the user id,
 * local time and item id, and dispatches to the checked channel. Results from AlipayNewOperator
 * come back through mHandler as message 1. Requests are tagged with the activity, so a new pay tap
 * cancels any still in flight.
 */
package com.norbetro.print.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.blankj.utilcode.util.NetworkUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.activities.purse.RechargeFailedActivity;
import com.norbetro.print.activities.wxapi.WXPayEntryActivity;
import com.norbetro.print.adapter.WalletAdapter;
import com.norbetro.print.alipay.AlipayNewOperator;
import com.norbetro.print.alipay.PayResult;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.purse.WalletActivityResp;
import com.norbetro.print.cmbpay.CmbPayActivity;
import com.norbetro.print.cmbpay.CmbUtils;
import com.norbetro.print.cmbpay.CmbpayOperator;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiCommon;
import com.norbetro.print.utils.api.ApiPurse;
import com.norbetro.print.view.base.YDGridRecycleView;
import com.norbetro.print.weixinPay.WeiXinPayOperator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招商银行支付专属界面
 */

public class WalletCmbActivity extends BaseActivity {
    /**
     * Views below are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_purse_title)
    TextView tvPurseTitle;
    @BindView(R.id.tv_issue)
    TextView tvIssue;

    @BindView(R.id.tv_wallet_balance)
    TextView tvWalletBalance;

    @BindView(R.id.rv_values)
    YDGridRecycleView rvValues;

    /**
     * These three radio buttons alone decide the channel in goPay; if none is checked, goPay does
     * nothing after its server check.
     */
    @BindView(R.id.rg_zhifubao)
    RadioButton rgZhifubao;
    @BindView(R.id.rg_cmb)
    RadioButton rgCmb;
    @BindView(R.id.rg_weixin)
    RadioButton rgWeixin;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Filled by loadRechargeValue; when the list is non-empty its first entry is marked checked.
     */
    private List<WalletActivityResp.DataBean.InfoListBean> mData;
    private WalletAdapter mAdapter;
    private WalletActivityResp mResp;

    /**
     * Created during activity construction on the main thread, so the handler runs there; message
     * 1 carries the Map that PayResult wraps.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 支付宝支付结果
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String out_trade_no = payResult.getOutTradeNumber();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMsg("支付成功");
                        // Only success closes the screen; the waiting and cancel cases keep it
                        // open so the user can try again.
                        WalletCmbActivity.this.finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // “8000”代表支付结果还在等待确认
                        showMsg("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showMsg("取消支付");
                    } else {
                        showMsg("支付失败");
                        // Any other status, a null one included, since TextUtils.equals treats
                        // null as unequal, opens RechargeFailedActivity on top of this screen.
                        Intent resultIntent = new Intent(WalletCmbActivity.this, RechargeFailedActivity.class);
                        WalletCmbActivity.this.startActivity(resultIntent);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Set once in onCreate; goPay reads it to choose between the app pay path and a download page.
     */
    private boolean isCMBAppInstalled = false;
    private String cmbMsgStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_cmb);
        ButterKnife.bind(this);

        tvTitle.setText("报名免费打印");

        // Checked only at creation, so an app installed while this screen is open is not seen
        // until the activity is created again.
        isCMBAppInstalled = CmbUtils.isCMBAppInstalled(this);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Optional
    @OnClick({R.id.btn_back, R.id.btn_pay, R.id.tv_issue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                goBack();
                break;
            case R.id.btn_pay:
                gotoRecharge();
                break;
            case R.id.tv_issue:
                goIssue();
                break;
        }
    }

    /**
     * 从缓存中获取当前的余额，并更新
     */
    private void loadBalanceFormCache() {
        // Shows the cached balance string as it is, with no formatting.
        String rmb = YDApplication.getCurrentUser().getUserRmb();
        tvWalletBalance.setText(rmb);
    }

    /**
     * 从服务器中获取当前余额
     */
    private void loadBalanceFromServer() {
        // On a good reply the cached user is updated first and the label is then redrawn from that
        // cache, so the label and cache stay in step.
        String url = UrlsDotNet.getBalanceUrl(YDApplication.getCurrentUser().getUserId());
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        DotNetResponse balanceResponse = parseJson(response, DotNetResponse.class);
                        if (balanceResponse != null && balanceResponse.getData() != null) {
                            String money = balanceResponse.getData().getAsString();
                            YDApplication.getInstance().getUserInfo().setUserRmb(money);
                            loadBalanceFormCache();
                        } else {
                            showMsg(getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    private void loadRechargeValue() {

        // Both views come from the adapter's empty view and are captured as finals by the retry
        // listeners below.
        final View error = mAdapter.getEmptyView().findViewById(R.id.tv_error);
        final View progress = mAdapter.getEmptyView().findViewById(R.id.progressBar);


        // Offline: show the error view; a tap on it hides the error, shows progress and calls this
        // method again, and this can repeat any number of times.
        if (!NetworkUtils.isConnected()) {
            showMsg(getString(R.string.wifi_state_error));
            error.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    loadRechargeValue();
                }
            });
            return;
        }

        final String url = ApiPurse.getRechargeValue();
        // Cancels any earlier request tagged recharge so repeated retries do not leave two replies
        // racing to fill the list.
        OkHttpUtils.getInstance().cancelTag("recharge");
        getRequest(url, "recharge", new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                WalletActivityResp resp = parseJson(response, WalletActivityResp.class);
                // A reply that fails to parse or reports a false result gets the same tap-to-retry
                // handling as the offline case.
                if (resp == null || !resp.isResult()) {
                    error.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            error.setVisibility(View.GONE);
                            progress.setVisibility(View.VISIBLE);
                            loadRechargeValue();
                        }
                    });
                    return;
                }
                mData = resp.getData().getInfoList();

                // A null or empty list leaves the adapter untouched; otherwise the first value is
                // preselected before the data is handed over.
                if (mData != null && mData.size() > 0) {
                    mData.get(0).setChecked(true);
                    mAdapter.setNewData(mData);
                }
            }
        });
    }

    /**
     * 返回
     */
    private void goBack() {
        // The stats event is sent before finish, so it is recorded even though the screen closes
        // at once.
        UMStatsService.functionStats(this, "mywallet_back");
        finish();
    }

    /**
     * 查看详情
     */
    private void goWalletDetail() {
        startActivity(new Intent(this, WalletDetailsActivity.class));
    }

    /**
     * 充值
     */
    private void gotoRecharge() {
        // Drops every request still tagged with this activity, so a repeated tap restarts the
        // check instead of stacking pay flows.
        OkHttpUtils.getInstance().cancelTag(this);
        String url = Urls.checkUserCmbPay(YDApplication.getCurrentUser().getUserId());
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // getBoolean and getInt throw JSONException when the key is missing or
                            // cannot be converted, which sends control to the catch below.
                            Boolean result = obj.getBoolean("result");
                            int data;
                            // Example: a reply with result true and data 1, or any other nonzero
                            // data, shows the message; result true with data 0, or result false,
                            // both go to goPay.
                            if (result) { //0 未开通； 1 开通
                                data = obj.getInt("data");
                            } else {
                                data = 0;
                            }
                            if(data == 0) {
                                goPay();
                            } else {
                                showMsg("您已开通免费打印");
                            }
                        } catch (JSONException e) {
                        	 showMsg("您已开通免费打印");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    private void goPay() {

        // The amount is not taken from mData or the adapter selection: a fixed item of 5.00, with
        // 0 given and id 1, is built here.
        final WalletActivityResp.DataBean.InfoListBean finalSelectItem = new WalletActivityResp.DataBean.InfoListBean();
        finalSelectItem.setGiveMoney("0");
        finalSelectItem.setRechargeMoney("5.00");
        finalSelectItem.setId(1);

        final String rechargeMoney = finalSelectItem.getRechargeMoney();
        // A value that Tools.isMoney rejects stops here, before any network call.
        if (!Tools.isMoney(rechargeMoney)) {
            showMsg("该金额暂不支持充值，请选择其他金额");
            return;
        }

        // Asks the server whether the offer for this amount, bonus and id is still valid; progress
        // stays shown until either callback hides it.
        String url = ApiPurse.checkDate(finalSelectItem.getRechargeMoney(), finalSelectItem.getGiveMoney(), finalSelectItem.getId());
        showProgress();
        OkHttpUtils
                .get()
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
                        JavaResponse resp = parseJson(response, JavaResponse.class);

                        // A null parse or a false result is reported as an expired offer, and no
                        // order is made.
                        if (resp == null || !resp.getResult()) {

                            showMsg("活动已过期");
                            return;
                        }

                        // The id is cz, the user id, an underscore, the twelve-digit yyMMddHHmmss
                        // local time, an underscore and the item id; user 42 with item 1 gives
                        // cz42_ then twelve digits then _1.
                        final String orderId = createOrderId(finalSelectItem.getId());

                        if (rgWeixin.isChecked()) {
                            UMStatsService.functionStats(YDApplication.getInstance(), "mywallet_recharge_wechat");

                            // The flag is static, so it stays true after this screen closes until
                            // something resets it.
                            WXPayEntryActivity.isFromReCharge = true;
                            WeiXinPayOperator pay = new WeiXinPayOperator(YDApplication.getInstance().getApplicationContext(), orderId, rechargeMoney);
                            pay.pay();
                        } else if (rgZhifubao.isChecked()) {
                            UMStatsService.functionStats(YDApplication.getInstance(), "mywallet_recharge_alipay");
                            // Only this channel receives mHandler, so only its outcome is handled
                            // on this screen.
                            AlipayNewOperator alipayNewOperator = new AlipayNewOperator(mHandler, WalletCmbActivity.this, orderId, rechargeMoney);
                            alipayNewOperator.pay();
                        } else if (rgCmb.isChecked()) {
                            // Uses its own builder, which also returns the raw millisecond time
                            // behind the formatted part, so the id and the timestamp come from one
                            // clock read.
                            String[] orderIdAndTime = createCmbOrderId(finalSelectItem.getId());
                            // Unlike the WeiXin path, this channel's static flag is set to false.
                            CmbPayActivity.isFromReCharge = false;
                            if (isCMBAppInstalled) {
                                CmbpayOperator cmbpayOperator = new CmbpayOperator(WalletCmbActivity.this, String.valueOf(rechargeMoney), orderIdAndTime[0], orderIdAndTime[1]);
                                cmbpayOperator.payForApp();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("title", "下载招商银行APP");
                                intent.putExtra("mUrl", "https://srvly01.cs.cmbchina.com/rlySrv?code=7y&cr=HjFFAmjuRFAeE01858005&rm=422547");
                                intent.setClass(WalletCmbActivity.this, WebviewActivity.class);
                                startActivity(intent);
                            }
                        }
                    }

                });
    }

    /**
     * Precision is one second, so two orders by the same user for the same item within one second
     * get the same id.
     */
    private String createOrderId(int rechargeId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        String date = sdf.format(new Date());
        return "cz" + YDApplication.getCurrentUser().getUserId() + "_" + date + "_" + rechargeId;
    }

    /**
     * Index 0 holds an id in the same format as createOrderId; index 1 holds the matching time.
     */
    private String[] createCmbOrderId(int rechargeId) {
        String[] orderIdAndTime = new String[2];
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        String dateTime = sdf.format(date);
        orderIdAndTime[0] = "cz" + YDApplication.getCurrentUser().getUserId() + "_" + dateTime + "_" + rechargeId;
        // Epoch milliseconds as a decimal string, from the same instant that was formatted into
        // index 0.
        orderIdAndTime[1] = currentTimeMillis + "";
        return orderIdAndTime;
    }

    /**
     * Opens the recharge agreement page from ApiCommon in WebviewActivity, with a fixed title.
     */
    private void goIssue() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("title", "充值协议");
        intent.putExtra("mUrl", ApiCommon.getPurseAgreement());
        startActivity(intent);
    }
}

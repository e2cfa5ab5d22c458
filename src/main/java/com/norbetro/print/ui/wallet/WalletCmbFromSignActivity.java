/*
 * Runs the sign-up screen for free printing. Tapping pay first asks the server whether the current
 * user has already joined. If not, it builds a fixed 5.00 recharge item, checks it with the
 * server, and then starts WeChat, Alipay or Cmb payment according to the checked radio button.
 * Alipay results come back through mHandler, which turns the result status into a toast and then
 * finishes the screen, stays, or opens the failure screen. isCMBAppInstalled is set once in
 * onCreate and decides whether Cmb payment opens the app or a download web page. Requests are
 * tagged with this activity, so gotoRecharge can cancel any that are still running before it
 * starts again.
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

public class WalletCmbFromSignActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_wallet_balance)
    TextView tvWalletBalance;
    @BindView(R.id.rv_values)
    YDGridRecycleView rvValues;
    @BindView(R.id.rg_weixin)
    RadioButton rgWeixin;
    @BindView(R.id.rg_zhifubao)
    RadioButton rgZhifubao;
    @BindView(R.id.rg_cmb)
    RadioButton rgCmb;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_issue)
    TextView tvIssue;

    @BindView(R.id.tv_purse_title)
    TextView tvPurseTitle;

    private WalletAdapter mAdapter;
    private List<WalletActivityResp.DataBean.InfoListBean> mData;
    private WalletActivityResp mResp;
    /**
     * Receives the Alipay result because it is passed to AlipayNewOperator in goPay; only messages
     * with what == 1 are handled, and msg.obj must be the result map.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                // 获取交易状态码,具体状态代码请参看文档
                String tradeState = payResult.getResult();
                String outTradeNumber = payResult.getOutTradeNumber();
                // 判断resultStatus 为9000则代表支付成功
                String resultStatus = payResult.getResultStatus();
                // Status 9000 shows success and closes the screen; 8000 only shows that the result
                // is pending and keeps the screen open; 6001 shows a cancel toast; any other code,
                // such as 4000, shows a failure toast and opens RechargeFailedActivity.
                if(TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知
                    showMsg("支付成功");
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")){
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知
                    showMsg("支付结果确认中");
                } else if (TextUtils.equals(resultStatus, "6001")){
                    showMsg("取消支付");
                } else {
                    showMsg("支付失败");
                    Intent intent = new Intent(WalletCmbFromSignActivity.this,RechargeFailedActivity.class);
                    startActivity(intent);
                }



            }
        }
    };

    /**
     * Checked once in onCreate, so it reflects whether the Cmb app was installed when the screen
     * was created; goPay reads it only on the Cmb branch.
     */
    private boolean isCMBAppInstalled = false;
    private String cmbMsgStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_cmb);
        ButterKnife.bind(this);
        tvTitle.setText("报名免费打印");
        isCMBAppInstalled = CmbUtils.isCMBAppInstalled(this);
    }


    @Override
    protected void handleIntent(Intent intent) {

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
                gotoRecharge();
                break;
            case R.id.tv_issue:
                goIssue();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the balance stored on the current user, so it is only as fresh as the last time that
     * value was set.
     */
    private void loadBalanceFormCache() {
        String balance = YDApplication.getCurrentUser().getUserRmb();
        tvWalletBalance.setText(balance);
    }

    /**
     * Writes a successful result into the application's user info and then renders it through
     * loadBalanceFormCache, so both paths show the same value; a network error shows nothing,
     * while a null or empty body shows the server error text.
     */
    private void loadBalanceFromServer() {
        String url = UrlsDotNet.getBalanceUrl(YDApplication.getCurrentUser().getUserId());
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String res, int id) {
                        DotNetResponse response = parseJson(res, DotNetResponse.class);
                        if (response != null && response.getData() != null) {
                            String balance = response.getData().getAsString();
                            YDApplication.getInstance().getUserInfo().setUserRmb(balance);
                            loadBalanceFormCache();
                        } else {
                            showMsg(getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * 加载充值面额
     */
    private void loadRechargeValue() {

        // 加载错误提示
        final View error =  mAdapter.getEmptyView().findViewById(R.id.tv_error);
        // Both views live in the adapter's empty view, so they are visible only while the list has
        // no items.
        final View progress = mAdapter.getEmptyView().findViewById(R.id.progressBar);

        // When offline, the error label is shown with a tap handler that switches back to the
        // progress bar and calls this method again; the same retry wiring is used below when the
        // server refuses.
        boolean connected = NetworkUtils.isConnected();
        if (!connected) {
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

        String url = ApiPurse.getRechargeValue();
        // Cancels any earlier request tagged "recharge" so that only the newest response fills the
        // list.
        OkHttpUtils.getInstance().cancelTag("recharge");
        getRequest(url,"recharge", new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String res) {
                WalletActivityResp resp = parseJson(res, WalletActivityResp.class);
                if (resp != null && resp.isResult()) {
                    mData =  resp.getData().getInfoList();
                    // The first value is preselected; an empty or null list leaves the adapter
                    // untouched and the empty view keeps showing its progress bar.
                    if (mData != null && mData.size() > 0) {
                        mData.get(0).setChecked(true);
                        mAdapter.setNewData( mData);
                    }

                } else {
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
                }
            }
        });
    }

    /**
     * 返回
     */
    private void goBack() {
        // Records the back tap as a statistics event before the screen closes.
        UMStatsService.functionStats(this, "mywallet_back");
        finish();
    }

    /**
     * 进入账户明细
     */
    private void goWalletDetail() {
        Intent intent = new Intent(this, WalletDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * 检查是否已开通免费打印
     * data 0 未开通，进入支付；否则提示已开通
     */
    private void gotoRecharge() {
        // Cancels every request tagged with this activity, including a check-date request from
        // goPay that is still running, so repeated taps do not start overlapping payment flows.
        OkHttpUtils.getInstance().cancelTag(this);
        String requestURL = Urls.checkUserCmbPay(YDApplication.getCurrentUser().getUserId());
        OkHttpUtils
                .get()
                .tag(this)
                .url(requestURL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String res, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // isExist stays 0 when "result" is false, so a false result leads to
                            // payment; a data value of 1, or any non-zero value, shows the
                            // already-joined message.
                            int isExist = 0; // 0:没加入， 1:加入
                            if (jsonObject.getBoolean("result")){
                                isExist = jsonObject.getInt("data");
                            }

                            if (isExist == 0) {
                                goPay();
                            } else {
                                showMsg("您已开通免费打印");
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON, or that lacks the expected keys, is
                            // reported as already joined and does not lead to payment.
                            showMsg("您已开通免费打印");
                        }
                    }
                });
    }
    /**
     * 充值 5 元
     */
    private void goPay() {

        /**
         * 1. 先调用充值接口检查活动，
         * 2. 然后分别调用支付宝，微信或者招行接口
         */
        final WalletActivityResp.DataBean.InfoListBean finalSelectItem = new WalletActivityResp.DataBean.InfoListBean();
        // The item is built locally and not taken from the server list: recharge 5.00, gift 0, id
        // 1; the same id is used in the check URL and in the order numbers.
        finalSelectItem.setGiveMoney("0");
        finalSelectItem.setRechargeMoney("5.00");
        finalSelectItem.setId(1);

        final String rechargeMoney = finalSelectItem.getRechargeMoney();

        // If Tools.isMoney rejects the amount, a toast is shown and the method returns before any
        // request is sent or any progress is shown.
        if (!Tools.isMoney(rechargeMoney)) {
            showMsg("该金额暂不支持充值，请选择其他金额");
            return;
        }

        // 充值面额
        String url = ApiPurse.checkDate(finalSelectItem.getRechargeMoney(),
                finalSelectItem.getGiveMoney(),
                finalSelectItem.getId());

        // The progress shown here is hidden in both onError and onResponse, so it never outlives
        // the request.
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
                    public void onResponse(String res, int id) {
                        hideProgress();
                        JavaResponse javaResponse = parseJson(res, JavaResponse.class);
                        if (javaResponse != null && javaResponse.getResult()) {
                            // For example, user id 42 and id 1 give "cz42_" followed by twelve
                            // date-time digits from yyMMddHHmmss, then "_1".
                            String out_trade_no = createOrderId(finalSelectItem.getId());
                            // The buttons are checked in the order WeChat, Alipay, Cmb, and the
                            // first checked one wins; if none is checked, a successful check
                            // starts nothing.
                            if (rgWeixin.isChecked()) {
                                UMStatsService.functionStats(YDApplication.getInstance(), "mywallet_recharge_wechat");
                                WXPayEntryActivity.isFromReCharge = true;
                                WeiXinPayOperator weiXinPayOperator = new WeiXinPayOperator(
                                        YDApplication.getInstance().getApplicationContext(), out_trade_no, rechargeMoney);
                                weiXinPayOperator.pay();
                            } else if (rgZhifubao.isChecked()) {
                                UMStatsService.functionStats(YDApplication.getInstance(), "mywallet_recharge_alipay");
                                AlipayNewOperator alipayOperator = new AlipayNewOperator(mHandler,
                                        WalletCmbFromSignActivity.this, out_trade_no, rechargeMoney);
                                alipayOperator.pay();
                            } else if (rgCmb.isChecked()) {
                                // datas[0] is the order number, in the same format as
                                // createOrderId, and datas[1] is the millisecond timestamp taken
                                // at the same moment; both are passed to CmbpayOperator.
                                String[] datas = createCmbOrderId(finalSelectItem.getId());
                                String orderNo = datas[0];
                                // These static fields on CmbPayActivity are set before the install
                                // check, so they are also set when the download page is opened
                                // instead.
                                CmbPayActivity.isFromReCharge = false;
                                CmbPayActivity.fromCmbSign = 3;
                                if (isCMBAppInstalled){
                                    CmbpayOperator cmbpayOperator = new CmbpayOperator(WalletCmbFromSignActivity.this,
                                            String.valueOf(rechargeMoney), orderNo, datas[1]);
                                    cmbpayOperator.payForApp();
                                } else {
                                    // 招行app不存在，跳入招商app下载界面。
                                    Intent intent = new Intent();
                                    intent.putExtra("title", "下载招商银行APP");
                                    intent.putExtra("mUrl", "https://srvly01.cs.cmbchina.com/rlySrv?code=7y&cr=HjFFAmjuRFAeE01858005&rm=422547");
                                    intent.setClass(WalletCmbFromSignActivity.this, WebviewActivity.class);
                                    startActivity(intent);
                                }

                            }
                        } else {
                            // A refused check and an unparseable response both show the expired
                            // message, and no payment starts.
                            showMsg("活动已过期");
                        }

                    }

                });

    }
    /**
     * 生成充值订单, 规则:cz用户id_时间格式的当前日期时间_面额id
     */
    private String createOrderId(int rechargeId) {

        // Uses the default locale and two-digit fields, so two calls in the same second with the
        // same id give the same string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        Date curDate = new Date();
        String dateTime = formatter.format(curDate);
        return "cz" + YDApplication.getCurrentUser().getUserId() + "_" + dateTime + "_" + rechargeId;
    }

    /**
     * 生成招行充值订单, 规则:cz用户id_时间格式的当前日期时间_面额id
     */
    private String[] createCmbOrderId(int rechargeId) {

        // One currentTimeMillis value feeds both the formatted date and the timestamp, so the
        // order number and datas[1] always describe the same instant.
        String[] datas = new String[2]; // 一是订单号，二是时间戳
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        long timeMillis = System.currentTimeMillis();
        Date curDate = new Date(timeMillis);
        String dateTime = formatter.format(curDate);

        datas[0] = "cz" + YDApplication.getCurrentUser().getUserId() + "_" + dateTime + "_" + rechargeId;
        datas[1] = "" + timeMillis;
        return datas;
    }

    /**
     * 查看充值协议
     */
    private void goIssue() {
        // Opens the purse agreement page from ApiCommon in WebviewActivity, with a fixed title.
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("title", "充值协议");
        intent.putExtra("mUrl", ApiCommon.getPurseAgreement());
        startActivity(intent);
    }
}

/*
 * Runs the wallet screen. It shows the cached balance at once, then refreshes the balance and the
 * payment config from the server each time the screen resumes. It loads the recharge amounts into
 * a three-column grid. On pay, it checks the selected offer with the server and then hands off to
 * one of four payment channels, chosen by which radio button is checked. Three pieces of state are
 * shared between steps: the loaded list `mData`, the `paySwitch` value from the config request,
 * and the banking-app check made at creation. Alipay results come back asynchronously through
 * `mHandler`.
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
import com.citic.openbank.sdk.OpenBankSdk;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.activities.citipay.CitiPayOperator;
import com.norbetro.print.activities.purse.RechargeFailedActivity;
import com.norbetro.print.activities.purse.RechargeSuccessActivity;
import com.norbetro.print.activities.wxapi.WXPayEntryActivity;
import com.norbetro.print.adapter.WalletAdapter;
import com.norbetro.print.alipay.AlipayNewOperator;
import com.norbetro.print.alipay.PayResult;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.pay.CitiPayTranNoResponse;
import com.norbetro.print.bean.purse.BaseConfigResp;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_wallet_balance)
    TextView tvWalletBalance;
    @BindView(R.id.tv_purse_title)
    TextView tvPurseTitle;
    @BindView(R.id.rv_values)
    YDGridRecycleView rvValues;
    @BindView(R.id.tv_issue)
    TextView tvIssue;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.rg_weixin)
    RadioButton rgWeixin;
    @BindView(R.id.rg_zhifubao)
    RadioButton rgZhifubao;

    @BindView(R.id.rg_cmb)
    RadioButton rgCmb;

    @BindView(R.id.rb_citi)
    RadioButton rbCiti;

    /**
     * Adapter for the amount grid; its empty view also holds the error and progress views that
     * loadRechargeValue toggles.
     */
    private WalletAdapter mAdapter;
    private WalletActivityResp mResp;
    /**
     * Starts as an empty list and is replaced by the server list. goPay iterates it directly, so
     * loadRechargeValue swaps a null server list for an empty one.
     */
    private List<WalletActivityResp.DataBean.InfoListBean> mData;
    /**
     * Zero selects the standard pay() call for WeChat and Alipay; any other value selects
     * payForNeu()/payNeu(). It stays 0 until the first config response arrives and keeps its last
     * value when a later request fails.
     */
    int paySwitch = 0;
    /**
     * Receives the Alipay outcome, because this handler is passed to AlipayNewOperator in goPay.
     * Only what == 1 is handled, and msg.obj is cast to a String map for PayResult.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String outTradeNumber = payResult.getOutTradeNumber();
                    // 判断resultStatus 为“9000”则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    // Only "9000" opens the success screen. "8000" and "6001" just show a message
                    // and stay here. Every other status shows a failure message and opens the
                    // failure screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(WalletActivity.this, RechargeSuccessActivity.class);
                        WalletActivity.this.startActivity(intent);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showMsg("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showMsg("取消支付");
                    } else {
                        showMsg("支付失败");
                        Intent intent = new Intent(WalletActivity.this, RechargeFailedActivity.class);
                        WalletActivity.this.startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Captured once in initView and not refreshed on resume. goPay reads it to choose between
     * launching the banking app and opening its download page.
     */
    private boolean isCMBAppInstalled = false;
    private String cmbMsgStr = "";

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Binding must happen before initView, which dereferences the bound views.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText("我的钱包");
        tvOperation.setText("钱包明细");

        mData = new ArrayList<>();
        mAdapter = new WalletAdapter(rvValues.getWidth());
        // Must be set before loadRechargeValue runs, because that method looks up tv_error and
        // progressBar inside this empty view.
        mAdapter.setEmptyView(R.layout.empty_view_recharge_value, (ViewGroup) rvValues.getParent());
        // Three columns, matching the span count passed to the item decoration on the next line.
        rvValues.setSpanCount(this, 3);
        rvValues.addItemDecoration(new GridSpacingItemDecoration(3, 30, true));
        rvValues.setHasFixedSize(true);
        rvValues.setNestedScrollingEnabled(false);
        rvValues.setAdapter(mAdapter);
        //检查招商银行支付是否已安装
        isCMBAppInstalled = CmbUtils.isCMBAppInstalled(this);
        // Shows the cached balance immediately. onResume then replaces it with the server value.
        loadBalanceFormCache();
        loadRechargeValue();
    }

    /**
     * Fetches the payment switch on every resume. Any earlier baseConfig request is cancelled
     * first, so repeated resumes do not stack callbacks. Network errors are ignored and leave
     * paySwitch unchanged.
     */
    private void initBaseConfig() {
        String url = Urls.getBaseConfigUrl();
        // own tag so the balance and payment requests tagged with the activity are not cancelled
        OkHttpUtils.getInstance().cancelTag("baseConfig");
        OkHttpUtils
                .get()
                .tag("baseConfig")
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        BaseConfigResp resp = parseJson(response, BaseConfigResp.class);
                        if (resp != null && resp.isResult()) {
                            // Assumes getData() is non-null whenever isResult() is true.
                            paySwitch = resp.getData().getNeuPaySwitch();
                        } else if (resp != null) {
                            showMsg(resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when returning from payment or result screens, so a completed recharge shows
        // up in the balance.
        loadBalanceFromServer();
        initBaseConfig();
    }

    @OnClick({R.id.btn_back, R.id.tv_operation, R.id.btn_pay, R.id.tv_issue})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                goBack();
                break;
            case R.id.tv_operation:
                goWalletDetail();
                break;
            case R.id.btn_pay://支付
                goPay();
                break;
            case R.id.tv_issue://条款协议
                goIssue();
                break;
            default:
                break;
        }
    }

    private void loadBalanceFormCache() {
        // loadBalanceFromServer writes the new value through getInstance().getUserInfo() and then
        // calls this method. The display therefore updates only if that object is the one
        // getCurrentUser() returns.
        String userRmb = YDApplication.getCurrentUser().getUserRmb();
        tvWalletBalance.setText(userRmb);
    }

    /**
     * 获取余额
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
                    public void onResponse(String response, int id) {
                        DotNetResponse dotNetResponse = parseJson(response, DotNetResponse.class);
                        if (dotNetResponse != null && dotNetResponse.getData() != null) {
                            String money = dotNetResponse.getData().getAsString();
                            YDApplication.getInstance().getUserInfo().setUserRmb(money);
                            loadBalanceFormCache();
                        } else {
                            // A null body or null data shows the server-error text. Network
                            // failures in onError are silent and keep the cached value.
                            showMsg(getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * 获取充值面额
     */
    private void loadRechargeValue() {
        final View error = mAdapter.getEmptyView().findViewById(R.id.tv_error);
        final View progress = mAdapter.getEmptyView().findViewById(R.id.progressBar);
        // Offline: shows the error view with a tap-to-retry listener. The retry hides the error,
        // shows progress and re-runs this method, which repeats the connectivity check.
        if (!NetworkUtils.isConnected()) {
            showMsg(getString(R.string.wifi_state_error));
            error.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    //从服务器获取
                    loadRechargeValue();
                }
            });
            return;
        }

        String url = ApiPurse.getRechargeValue();
        // Cancels any pending "recharge" request, so repeated retries leave only one live
        // callback.
        OkHttpUtils.getInstance().cancelTag("recharge");
        getRequest(url, "recharge", new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                WalletActivityResp resp = parseJson(response, WalletActivityResp.class);
                if (resp != null && resp.isResult()) {
                    mData = resp.getData().getInfoList();
                    if (mData == null) {
                        mData = new ArrayList<>();
                    }
                    // Pre-checks the first amount so goPay finds a selection without user input.
                    // An empty list leaves the adapter untouched, so the empty view stays on
                    // screen.
                    if (mData != null && mData.size() > 0) {
                        mData.get(0).setChecked(true);
                        mAdapter.setNewData(mData);
                    }

                } else {
                    // A failed or unparsable response shows the same retry view as the offline
                    // case.
                    error.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            error.setVisibility(View.GONE);
                            progress.setVisibility(View.VISIBLE);
                            //从服务器获取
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
        UMStatsService.functionStats(this,"mywallet_back");
        finish();
    }

    /**
     * 钱包明细
     */
    private void goWalletDetail() {
        Intent intent = new Intent(this, WalletDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * 支付
     */
    private void goPay() {
        WalletActivityResp.DataBean.InfoListBean selectItem = null;
        // Takes the first checked item. If none is checked, selectItem stays null and the user is
        // asked to choose an amount.
        for (WalletActivityResp.DataBean.InfoListBean item : mData) {
            if (item.isChecked()) {
                selectItem = item;
                break;
            }
        }
        if (selectItem == null) {
            showMsg("请选择充值面额");
            return;
        }
        final String money = selectItem.getRechargeMoney();
        // Amounts rejected by Tools.isMoney are refused before any network call.
        if (!Tools.isMoney(money)) {
            showMsg("该金额暂不支持充值，请选择其他金额");
            return;
        }


        // Asks the server to confirm the offer, built from the recharge amount, bonus amount and
        // item id, is still valid before starting any payment. A network error only hides the
        // progress dialog.
        String url = ApiPurse.checkDate(selectItem.getRechargeMoney(), selectItem.getGiveMoney(), selectItem.getId());
        showProgress();
        // A final copy is needed for use inside the anonymous callback.
        final WalletActivityResp.DataBean.InfoListBean finalSelectItem = selectItem;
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
                        JavaResponse javaResponse = parseJson(response, JavaResponse.class);
                        if (javaResponse != null && javaResponse.getResult()) {
                            // The order id is built only after the server accepts the offer. Its
                            // timestamp is therefore taken at confirmation time.
                            String orderId = createOrderId(finalSelectItem.getId());
                            // The channels are tested in a fixed order: WeChat, CITIC, Alipay,
                            // then CMB. The first checked one wins, and if none is checked nothing
                            // happens after the confirmation.
                            if (rgWeixin.isChecked()) {
                                // umstats
                                UMStatsService.functionStats(YDApplication.getInstance(),"mywallet_recharge_wechat");


                                // The static flag is set before pay() starts, so it is already in
                                // place when WXPayEntryActivity handles the result.
                                WXPayEntryActivity.isFromReCharge = true;
                                // Built with the application context rather than the activity.
                                WeiXinPayOperator weiXinPayOperator = new WeiXinPayOperator(YDApplication.getInstance().getApplicationContext(), orderId, money);
                                if (paySwitch == 0) {
                                    weiXinPayOperator.pay();
                                } else {
                                    weiXinPayOperator.payForNeu();
                                }
                            } else if (rbCiti.isChecked()) {
                                gotoCitiPay(orderId, money);
                            } else if (rgZhifubao.isChecked()) {
                                UMStatsService.functionStats(YDApplication.getInstance(),"mywallet_recharge_alipay");


                                // The result is posted to mHandler and handled in its what == 1
                                // branch.
                                AlipayNewOperator alipayNewOperator = new AlipayNewOperator(mHandler, WalletActivity.this, orderId, money);
                                if (paySwitch == 0) {
                                    alipayNewOperator.pay();
                                } else {
                                    alipayNewOperator.payNeu();
                                }
                            } else if (rgCmb.isChecked()) {
                                //cmb payment
                                String[] cmbOrderId = createCmbOrderId(finalSelectItem.getId());
                                //create orderNo and Date
                                CmbPayActivity.fromCmbSign = 1;
                                if (isCMBAppInstalled) {
                                    //走支付请求分支
                                    CmbpayOperator cmbpayOperator = new CmbpayOperator(WalletActivity.this, String.valueOf(money), cmbOrderId[0], cmbOrderId[1]);
                                    cmbpayOperator.payForApp();//调用招商银行的支付方法
                                } else {
                                    // Without the banking app, no payment starts; the download
                                    // page opens in WebviewActivity instead.
                                    Intent intent = new Intent();
                                    intent.putExtra("title", "下载招商银行APP");
                                    intent.putExtra("mUrl", "https://srvly01.cs.cmbchina.com/rlySrv?code=7y&cr=HjFFAmjuRFAeE01858005&rm=422547");
                                    intent.setClass(WalletActivity.this, WebviewActivity.class);
                                    startActivity(intent);
                                }
                            }

                        } else {
                            // Any false result or unparsable body is reported as an expired
                            // promotion.
                            showMsg("活动已过期");
                        }
                    }
                });

    }

    /**
     * Fetches the user's transaction number first, then builds CitiPayOperator with it plus the
     * order id and amount. Progress is hidden before the SDK starts, and the SDK listener shows
     * and hides it again. The info message is shown right after doPay returns.
     */
    private void gotoCitiPay(final String orderId, final String money) {
        String tranNoUrl = Urls.getUserTrdcstnoUrl(YDApplication.getCurrentUser().getUserId());
        showProgress();
        OkHttpUtils
                .get()
                .tag(this)
                .url(tranNoUrl)
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        CitiPayTranNoResponse tranNoResponse = parseJson(response, CitiPayTranNoResponse.class);
                        // A missing body or missing data stops here with the server-error text,
                        // and no payment starts.
                        if (tranNoResponse == null || tranNoResponse.getData() == null) {
                            showMsg(getString(R.string.server_error));
                            return;
                        }
                        CitiPayOperator citiPayOperator = new CitiPayOperator(WalletActivity.this, orderId, money, tranNoResponse.getData(), new OpenBankSdk.OpenBankSdkListener() {

                            public void onStart() {
                                showProgress();
                            }

                            public void onFinish() {
                                hideProgress();
                            }

                            public void onError(JSONObject jsonObject) {
                                hideProgress();
                                try {
                                    // If the SDK error lacks RETMSG, the JSONException is only
                                    // logged and no message appears.
                                    showMsg(jsonObject.getString("RETMSG"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            public void onResult(JSONObject jsonObject) {
                                hideProgress();
                                showMsg("支付成功");
                                Intent mIntent = new Intent();
                                mIntent.setAction("pay_action");
                                // The implicit "pay_action" broadcast is sent before finish(), so
                                // it goes out before this screen closes.
                                sendBroadcast(mIntent);
                                finish();
                            }
                        });
                        citiPayOperator.doPay();

                        showMsg("正在跳转到中信银行全付通，请稍后...");

                    }
                });


    }

    private String createOrderId(int itemId) {
        // Formats "cz" + userId + "_" + a 12-digit yyMMddHHmmss stamp + "_" + itemId; for example,
        // user 57 and item 4 give "cz57_<12 digits>_4". The stamp has one-second resolution, so
        // two orders for the same item within one second get the same id.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        String date = sdf.format(new Date());
        return "cz" + YDApplication.getCurrentUser().getUserId() + "_" + date + "_" + itemId;
    }

    private String[] createCmbOrderId(int itemId) {
        // Unlike createOrderId, one currentTimeMillis reading feeds both the formatted stamp and
        // the returned millisecond string, so the two elements describe the same instant.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        long mills = System.currentTimeMillis();
        String date = sdf.format(new Date(mills));
        return new String[]{"cz" + YDApplication.getCurrentUser().getUserId() + "_" + date + "_" + itemId, mills + ""};
    }

    /**
     * 条款协议
     */
    private void goIssue() {
        // Opens the purse agreement page in the shared WebviewActivity, passing the title and page
        // address as extras.
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("title", "充值协议");
        intent.putExtra("mUrl", ApiCommon.getPurseAgreement());
        startActivity(intent);
    }
}

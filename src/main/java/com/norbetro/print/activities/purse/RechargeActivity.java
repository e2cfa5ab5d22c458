/*
 * Handles recharging the balance. While Tools.isMoney rejects the typed amount, the pay button
 * stays disabled. Pay checks the amount again, builds an order id from the user id and the current
 * time, and hands both to the WeChat or Alipay operator, depending on which radio button is
 * checked. Alipay reports back through mHandler, where the status string decides between the
 * success page, a message, or the failure page. The activity unregisters from EventBus when
 * destroyed.
 */
package com.norbetro.print.activities.purse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.activities.wxapi.WXPayEntryActivity;
import com.norbetro.print.alipay.AlipayNewOperator;
import com.norbetro.print.alipay.PayResult;
import com.norbetro.print.bean.empolyment.EmPostBean;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.SoftInputUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.weixinPay.WeiXinPayOperator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 余额充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.rb_zhifubao)
    RadioButton rbZhifubao;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.rg_pay_by)
    RadioGroup rgPayBy;


    String mUserId;
    String mOrderId;
    String mBalanceRmb;     // 用户余额


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_recharge);
        ButterKnife.bind(this);
        mUserId = YDApplication.getCurrentUser().getUserId();
        mBalanceRmb = YDApplication.getCurrentUser().getUserRmb();

        tvTitle.setText("余额充值");

        // 监听输入内容是否符合要求
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, so the button's enabled state always matches the
                // current text.
                if (Tools.isMoney(s.toString())) {
                    btnPay.setEnabled(true);

                } else {
                    btnPay.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * 创建订单号
     */
    private String createOrderId() {
        Date date = new Date();
        String strFormat = "yyMMddHHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat, Locale.getDefault());
        String strDate = sdf.format(date);
        // For user id 42, this gives "cz42_" followed by 12 time digits. Two orders created in the
        // same second get the same id.
        return "cz" + mUserId + "_" + strDate;
    }


    @Override
    @OnClick({R.id.btn_back, R.id.btn_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_pay:
                pay();
                break;
        }
    }


    private void pay() {
        SoftInputUtil.hideInputMethod(editMoney);
        String money = editMoney.getText().toString();
        // The amount is checked again here, so a value that fails Tools.isMoney never reaches a
        // payment operator.
        if (!Tools.isMoney(money)) {
            Tools.makeToast(this, "请输入合法金额");
            return;
        }
        mOrderId = createOrderId();
        // If neither radio button is checked, no case matches and nothing is paid, although
        // mOrderId has already been replaced.
        switch (rgPayBy.getCheckedRadioButtonId()) {
            case R.id.rb_weixin:
                UMStatsService.functionStats(this, "mywallet_recharge_wechat");
                WXPayEntryActivity.isFromReCharge=true;//标识从充值页面跳到微信支付的页面
                new WeiXinPayOperator(this, mOrderId, money).pay();
                break;
            case R.id.rb_zhifubao:
                UMStatsService.functionStats(this, "mywallet_recharge_alipay");
                // mHandler is passed so the Alipay result can come back to this activity.
                // handleMessage acts only on what equal to 1.
                new AlipayNewOperator(mHandler, this, mOrderId, money).pay();
                break;
        }
    }


    /**
     * Created without an explicit looper, so it uses the looper of the thread that builds the
     * activity, and handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultOut = payResult.getOutTradeNumber(); // 返回支付的订单号
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent i = new Intent(RechargeActivity.this, RechargeSuccessActivity.class);
                        startActivity(i);
                        finish();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showMsg("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showMsg("取消支付");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showMsg("支付失败");
                        Intent i = new Intent(RechargeActivity.this, RechargeFailedActivity.class);
                        startActivity(i);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    // 收到已变更的事件时关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFinish(EmPostBean postBean) {
        if (postBean.isChanged()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the default EventBus, so getFinish is no longer delivered
        // after destruction.
        EventBus.getDefault().unregister(this);
    }

}

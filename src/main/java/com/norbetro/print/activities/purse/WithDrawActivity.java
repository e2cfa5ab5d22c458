/*
 * Lets the user enter an amount to withdraw from their balance, pick a destination, and go on to
 * the matching confirmation screen. Typing in the amount field and returning from
 * SelectBankActivity both call updatePayButtonState. That method enables pay only when the amount
 * passes Tools.isMoney, is no more than the current user's balance, and mPosition holds a
 * destination. On pay, the server is asked for today's remaining withdrawal limit; if the amount
 * fits, index 0 opens the Alipay screen and other indexes open the union-pay screen, with the
 * amount and bank name passed as extras. A separate request fills the quota text at start, and an
 * EmPostBean event with isChanged set closes this screen.
 */
package com.norbetro.print.activities.purse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.empolyment.EmPostBean;
import com.norbetro.print.bean.purse.WithDrawLeftResp;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.SoftInputUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName WithDrawActivity
 * @Description 提现页面
 */
public class WithDrawActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.tv_quota)
    TextView tvQuota;
    @BindView(R.id.tv_can_use)
    TextView mTvCanUse;
    @BindView(R.id.tv_explain)
    TextView mTvExplain;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.tv_choose_how)
    TextView mTvChooseHow;
    @BindView(R.id.iv_bank_icon)
    ImageView mIvBankIcon;
    @BindView(R.id.lila_choose_how)
    LinearLayout mLilaChooseHow;

    // money
    public static final String WITH_DRAW_MONEY = "with_draw_money";
    // bank
    public static final String WITH_DRAW_BANK = "with_draw_bank";

    /**
     * Must stay in the same order as SelectBankActivity's list, because the index returned from it
     * is used directly here to read the bank name.
     */
    private String[] mBankNameArray = {
            "支付宝",
            "中国工商银行",
            "中国农业银行",
            "中国建设银行",
            "招商银行",
            "中国银行",
            "中国邮政储蓄银行",
            "交通银行",
            "中信银行",
            "中国民生银行",
            "中国光大银行",
            "兴业银行",
            "浦发银行",
    };

    /**
     * Parallel to mBankNameArray and read with the same returned index; the first icon differs
     * from the picker's, but the order matches.
     */
    private int[] mBankIconArray = {
            R.drawable.ic_zhifubao_small,
            R.drawable.bank1,
            R.drawable.bank2,
            R.drawable.bank3,
            R.drawable.bank4,
            R.drawable.bank5,
            R.drawable.bank6,
            R.drawable.bank7,
            R.drawable.bank8,
            R.drawable.bank9,
            R.drawable.bank10,
            R.drawable.bank11,
            R.drawable.bank12,
    };

    /**
     * -1 means no withdrawal method has been chosen yet, and updatePayButtonState keeps the pay button off
     * while it is negative. 0 is Alipay and any higher value is a bank card.
     */
    private int mPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_drawals);

        ButterKnife.bind(this);

        // 初始化
        mBtnPay.setEnabled(false);
        tvTitle.setText("余额提现");

        // Runs asynchronously; the quota text is filled in later by its callback.
        loadQuota();

        edMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePayButtonState();
            }
        });

        // onResume sets the same text again, so the balance is re-read from the current user each
        // time the screen comes back to the front.
        mTvCanUse.setText("可用余额" + YDApplication.getCurrentUser().getUserRmb() + "元");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTvCanUse.setText("可用余额" + YDApplication.getCurrentUser().getUserRmb() + "元");
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.btn_back, R.id.btn_pay, R.id.lila_choose_how})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_pay:
                UMStatsService.functionStats(this, "mywallet_withdrawmoney");
                // Only emptiness is checked here. The button is only enabled by updatePayButtonState for
                // amounts that pass Tools.isMoney.
                if (edMoney.getText().toString().isEmpty()) {
                    showMsg("请输入提现金额");
                } else {
                    getRequest(Urls.getDrawMoney(), this, new BasePresenterImpl.OnStringResponse() {
                        @Override
                        public void onResponse(String result) {
                            WithDrawLeftResp withDrawLeftResp = parseJson(result, WithDrawLeftResp.class);
                            if (withDrawLeftResp.isResult()) {
                                if (withDrawLeftResp.getData() == 0) {
                                    showMsg("今日提现额度已达50元");
                                } else if (withDrawLeftResp.getData() < Float.parseFloat(edMoney.getText().toString())) {
                                    showMsg("今日还可提现" + withDrawLeftResp.getData() + "元");
                                } else {
                                    // success
                                    if (mPosition == 0) {
                                        String withDrawMoney = edMoney.getText().toString();
                                        Intent intent = new Intent(WithDrawActivity.this, WithDrawByAlipayActivity.class);
                                        intent.putExtra(WITH_DRAW_MONEY, withDrawMoney);
                                        startActivity(intent);
                                    } else {
                                        String withDrawMoney = edMoney.getText().toString();
                                        Intent intent = new Intent(WithDrawActivity.this, WithDrawByUnionPayActivity.class);
                                        intent.putExtra(WITH_DRAW_MONEY, withDrawMoney);
                                        intent.putExtra(WITH_DRAW_BANK, mBankNameArray[mPosition]);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                // fail
                                showMsg(withDrawLeftResp.getMsg());
                            }
                        }
                    });
                }
                break;
            case R.id.lila_choose_how:
                Intent intent = new Intent();
                intent.setClass(this, SelectBankActivity.class);
                // onActivityResult checks for request code 100 to recognise the picker's result.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    private void loadQuota() {
        String url = UrlsDotNet.getWithDrawLimitUrl();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                DotNetResponse res = parseJson(response, DotNetResponse.class);
                // A null parse result or any ret other than 1 is shown as a server error, and the
                // quota text is left unchanged.
                if (res == null || res.getRet() != 1) {
                    showMsg(getString(R.string.server_error));
                    return;
                }

                tvQuota.setText(res.getData().getAsString());
            }

            // Network failures are ignored, so the quota text keeps its layout value.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reopens the keyboard for every returning result, including a cancelled picker.
        SoftInputUtil.showSoftInput(WithDrawActivity.this);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Defaults to -1 when the extra is absent. mPosition is assigned before the check, so
            // an absent extra clears the current selection.
            int bankId = data.getIntExtra("bank_id", -1);
            // 发生了点击事件
            mPosition = bankId;
            // The label, icon and button state are refreshed only for a non-negative index.
            if (bankId >= 0) {
                mTvChooseHow.setText(mBankNameArray[bankId]);
                mIvBankIcon.setImageResource(mBankIconArray[mPosition]);
                updatePayButtonState();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFinish(final EmPostBean emPostBean) {
        if (emPostBean.isChanged()) {
            finish();
        }
    }

    /**
     * Three outcomes, traced with a balance of "30". An amount of "20" with a chosen destination
     * enables pay and shows the balance in gray. An amount of "50" disables pay and shows the
     * over-balance warning in red. An amount of "20" with mPosition at -1, or any amount failing
     * Tools.isMoney, disables pay and restores the gray balance text.
     */
    private void updatePayButtonState() {
        String amount = edMoney.getText().toString();
        // Because of short-circuit evaluation, Tools.isMoney runs first and Float.parseFloat only
        // sees strings it accepted.
        if (Tools.isMoney(amount) && Float.parseFloat(amount) <= Float.parseFloat(YDApplication.getCurrentUser().getUserRmb()) && mPosition >= 0) {
            mBtnPay.setEnabled(true);
            mTvCanUse.setText("可用余额" + YDApplication.getCurrentUser().getUserRmb() + "元");
            mTvCanUse.setTextColor(getResources().getColor(R.color.text_color_content_gray));
        } else {
            mBtnPay.setEnabled(false);
            if (Tools.isMoney(amount) && Float.parseFloat(amount) > Float.parseFloat(YDApplication.getCurrentUser().getUserRmb())) {
                mTvCanUse.setText("金额已超过可提现余额");
                mTvCanUse.setTextColor(getResources().getColor(R.color.text_color_content_red));
            } else {
                mTvCanUse.setText("可用余额" + YDApplication.getCurrentUser().getUserRmb() + "元");
                mTvCanUse.setTextColor(getResources().getColor(R.color.text_color_content_gray));
            }
        }
    }
}

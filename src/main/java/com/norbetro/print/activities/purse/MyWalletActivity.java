/*
 * Shows the wallet balance in two steps. It first shows the "yuermb" value cached in the
 * "userInfo" preferences, then, on every resume, fetches the current balance from the server and
 * updates both the label and the in-memory user. The buttons lead to recharge, withdraw (which is
 * passed the displayed balance text), balance details, and a help web page. Each action except
 * help first records a stats event. The screen also closes on an EmPostBean event whose isChanged
 * is true.
 */
package com.norbetro.print.activities.purse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.empolyment.EmPostBean;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiCommon;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;

    /**
     * One Intent is reused for several targets. setClass changes only the target, so the "yuer"
     * extra added for withdraw stays on later intents built from it.
     */
    private Intent mIntent = new Intent();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_wallet);
        ButterKnife.bind(this);
        tvTitle.setText("我的钱包");
        tvOperation.setText("余额明细");

        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        // "0.00" is returned only when the key is absent. The isEmpty check below also covers a
        // stored empty string.
        String banlancermb = preferences.getString("yuermb", "0.00");
        if (!TextUtils.isEmpty(banlancermb)) {
            tvBalance.setText(String.format(getString(R.string.rmb), banlancermb));
        } else {
            tvBalance.setText(String.format(getString(R.string.rmb), "0.00"));

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume means that returning from recharge or withdraw reloads the balance.
        refreshBalance();
    }

    private void refreshBalance() {
        // The progress indicator is hidden in both callbacks, so it cannot stay on screen after
        // the request ends.
        showProgress();
        String url = UrlsDotNet.getBalanceUrl(YDApplication.getInstance().getUserInfo().getUserId());
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                DotNetResponse balanceResponse = parseJson(response, DotNetResponse.class);
                // Any non-null parse result is treated as carrying the balance in its data field.
                // Only a null result shows the server error.
                if (balanceResponse != null) {
                    String balance = balanceResponse.getData().getAsString();
                    YDApplication.getInstance().getUserInfo().setUserRmb(balance);
                    tvBalance.setText(String.format(getString(R.string.rmb), balance));
                } else {
                    showMsg(getString(R.string.server_error));
                }
            }

        });
    }


    @Override
    protected void handleIntent(Intent intent) {

    }


    @Override
    @OnClick({R.id.btn_back, R.id.btn_recharge, R.id.btn_withdraw, R.id.tv_operation, R.id.tv_issue})
    public void onClick(View v) {

        switch (v.getId()) {

            // 返回
            case R.id.btn_back:
                UMStatsService.functionStats(this, "mywallet_back");
                finish();
                break;
            // 充值
            case R.id.btn_recharge:
                UMStatsService.functionStats(this, "mywallet_recharge");
                mIntent.setClass(this, RechargeActivity.class);
                startActivity(mIntent);
                break;
            // 提现
            case R.id.btn_withdraw:
                UMStatsService.functionStats(this, "mywallet_withdraw");
                mIntent.setClass(this, WithDrawActivity.class);
                // The value passed is the formatted label text from the rmb string resource, not
                // the bare number.
                mIntent.putExtra("yuer", tvBalance.getText().toString());
                startActivity(mIntent);
                break;
            // 明细
            case R.id.tv_operation:
                UMStatsService.functionStats(this, "mywallet_detail");
                mIntent.setClass(this, BalanceDetailsActivity.class);
                startActivity(mIntent);
                break;
            //遇到问题
            case R.id.tv_issue:

                // A fresh Intent is used here, so extras left on mIntent are not carried to the
                // web page.
                Intent issueIntent = new Intent(this, WebviewActivity.class);
                issueIntent.putExtra("title", "遇到问题");
                issueIntent.putExtra("mUrl", ApiCommon.getPurseAgreement());
                startActivity(issueIntent);
                break;
        }

    }

    // 收到已变更的事件时关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFinish(EmPostBean postBean) {
        if (postBean.isChanged()) {
            finish();
        }
    }

}

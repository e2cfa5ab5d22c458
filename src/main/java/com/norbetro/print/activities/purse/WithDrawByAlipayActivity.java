/*
 * Collects an Alipay account and real name for a withdrawal whose amount comes from
 * WithDrawActivity in the WITH_DRAW_MONEY extra and is only displayed here. Both text fields share
 * a watcher type that enables commit once both fields are non-empty. On commit, the account must
 * look like a mobile number or an email and the name must be Chinese characters; only then is a
 * GET request built by UrlsDotNet.getWithDrawUrl sent. A ret of 1 opens WithDrawSuccessActivity
 * and closes this screen, and any other reply shows the server's message.
 */
package com.norbetro.print.activities.purse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.UrlsDotNet;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * @ClassName WithDrawByAlipayActivity
 * @Description 支付宝提现
 */
public class WithDrawByAlipayActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Bound as a plain TextView that shows the amount passed in; the user cannot edit the amount
     * here.
     */
    @BindView(R.id.ed_money)
    TextView edMoney;
    @BindView(R.id.et_alipay_num)
    EditText edAccountNumber;
    @BindView(R.id.et_alipay_name)
    EditText edAccountName;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_by_alipay);

        ButterKnife.bind(this);
        Intent intent = getIntent();
        String withDrawMoney = intent.getStringExtra(WithDrawActivity.WITH_DRAW_MONEY);
        edMoney.setText(withDrawMoney);
        tvTitle.setText("支付宝提现");

        // Both watchers run the same check over both fields, so the resId each one holds does not
        // affect the outcome.
        edAccountNumber.addTextChangedListener(new AliPayTextWatcher(R.id.et_alipay_num));
        edAccountName.addTextChangedListener(new AliPayTextWatcher(R.id.et_alipay_name));
        // Focus starts on the account field.
        edAccountNumber.requestFocus();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    private void withDrawByAliPay() {
        String accountNumber = edAccountNumber.getText().toString().trim();
        String accountName = edAccountName.getText().toString().trim();

        //验证账号
        if (!RegexUtils.isMobileSimple(accountNumber) && !RegexUtils.isEmail(accountNumber)) {
            showMsg("请输入正确支付宝账号");
            return;
        }
        //验证姓名
        if (!RegexUtils.isZh(accountName)) {
            showMsg("请输入真实姓名");
            return;
        }

        // Progress is hidden in both the error and the response callback, so it is cleared whether
        // or not the request succeeds.
        showProgress();
        String userId = YDApplication.getCurrentUser().getUserId();
        String realName = edAccountName.getText().toString().trim();
        String withdrawNo = edAccountNumber.getText().toString().trim();
        // The amount is the text received from WithDrawActivity, sent unchanged.
        String drawRmb = String.valueOf(edMoney.getText().toString());
        // withdrawNo and the final argument both hold the same trimmed account text.
        String url = UrlsDotNet.getWithDrawUrl(userId, realName, drawRmb, 0, withdrawNo, edAccountNumber.getText().toString().trim());
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showMsg(getString(R.string.server_error));
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                Gson gson = new Gson();
                // Gson returns null for an empty body, which the next check reports as a server
                // error.
                DotNetResponse resp = gson.fromJson(response, DotNetResponse.class);
                if (resp != null) {
                    if (resp.getRet() == 1) {
                        showMsg("申请成功");
                        Intent intent = new Intent(WithDrawByAlipayActivity.this, WithDrawSuccessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // For any ret other than 1, the data field is read as the message shown to
                        // the user.
                        showMsg(resp.getData().getAsString());
                    }
                } else {
                    showMsg(getString(R.string.server_error));
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_commit:
                withDrawByAliPay();
                break;
            default:
                break;
        }
    }

    private class AliPayTextWatcher implements TextWatcher {
        int resId;

        public AliPayTextWatcher(int resId) {
            this.resId = resId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkState();
        }

        /**
         * Checks only that both fields are non-empty; the format rules are applied when commit is
         * pressed.
         */
        private void checkState() {
            String accountName = edAccountName.getText().toString();
            String accountNumber = edAccountNumber.getText().toString();
            if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountNumber)) {
                btnCommit.setEnabled(false);
            } else {
                btnCommit.setEnabled(true);
            }
        }
    }
}

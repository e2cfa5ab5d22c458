/*
 * First step of a password reset, which collects a phone number and an SMS code. The phone field
 * is prefilled from the current user's user name. Each edit in either field re-runs textMonitor,
 * which enables or disables the resend and next buttons. Resend starts a 60-second MyCount timer
 * and asks AccountPresenter to send a code. Next sends the phone and code to the check-code URL
 * and, on a ret of 1, opens ResetPwdStep2Fragment with both values as arguments. myCount is the
 * one piece of state shared between sending, ticking and onDestroy.
 */
package com.norbetro.print.ui.account.pwd;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.WithDelEditText;

public class ResetPwdStep1Fragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edPhone)
    WithDelEditText edPhone;
    @BindView(R.id.btnResend)
    Button btnResend;
    @BindView(R.id.edSmsCode)
    WithDelEditText edSmsCode;
    @BindView(R.id.btnNext)
    Button btnNext;
    /**
     * Timer for the most recent resend. It stays null until resend is first tapped, each tap
     * assigns a new one, and onDestroy cancels whichever is current.
     */
    MyCount myCount;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvTitle.setText("重置密码");
        // A non-empty user name enables resend at once, without the Tools.isMobile check that
        // textMonitor applies. That check first runs on the next edit of either field.
        if (!TextUtils.isEmpty(YDApplication.getCurrentUser().getUserName())) {
            btnResend.setEnabled(true);
            edPhone.setText(YDApplication.getCurrentUser().getUserName());
        } else {
            btnResend.setEnabled(false);
        }
        edPhone.setOnTextChanged(new WithDelEditText.OnTextChanged() {
            @Override
            public void textChanging() {
                textMonitor();
            }
        });
        edSmsCode.setOnTextChanged(new WithDelEditText.OnTextChanged() {
            @Override
            public void textChanging() {
                textMonitor();
            }
        });
    }

    /**
     * Spaces are stripped from the phone before validation, so a number typed with spaces is
     * judged on its digits alone. Next needs a code of exactly 6 characters as well as a valid
     * mobile number: a valid phone with "12345" leaves next disabled, while "123456" enables it.
     */
    private void textMonitor() {
        String phone = edPhone.getText().toString().replace(" ", "");
        String smsCode = edSmsCode.getText().toString();
        if (Tools.isMobile(phone)) {
            btnResend.setEnabled(true);
        }
        else {
            btnResend.setEnabled(false);
        }
        if (smsCode.length() == 6 && Tools.isMobile(phone)) {
            btnNext.setEnabled(true);
        }
        else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_pwd_step_1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the view the base class inflated
        // from getLayoutId.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // myCount is null if no code was ever requested. Cancelling stops further onTick and
        // onFinish calls from writing to btnResend after the fragment is destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_back, R.id.btnResend, R.id.btnNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                removeFragment();
                break;
            case R.id.btnResend:
                sendSmsCode();
                break;
            case R.id.btnNext:
                nextStep();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        // The countdown starts before the send request, so resend is disabled from the first tick
        // whatever the request's outcome. 60000 ms at 1000 ms steps gives about one tick per
        // second.
        String phone = edPhone.getText().toString().replace(" ", "");
        myCount = new MyCount(60000, 1000, phone);
        myCount.start();
        AccountPresenter.sendSmsCode(getHoldingActivity(), phone);
    }

    /**
     * 下一步，检测验证码
     */
    private void nextStep() {
        // Both values are final so the response callback can pass these exact strings on to step
        // 2, not whatever the fields hold when the response arrives.
        final String phone = edPhone.getText().toString().replace(" ", "");
        final String smsCode = edSmsCode.getText().toString();
        getRequest(UrlsDotNet.getCheckCodeUrl(phone, smsCode), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                DotNetResponse dotNetResponse = new Gson().fromJson(response, DotNetResponse.class);
                // Only a parsed ret of 1 advances. Any other ret toasts the response's data, and a
                // null parse result does nothing.
                if (dotNetResponse != null && dotNetResponse.getRet() == 1) {
                    ResetPwdStep2Fragment fragment = new ResetPwdStep2Fragment();
                    Bundle bundle = new Bundle();
                    // ResetPwdStep2Fragment reads these back under the same keys "phone" and
                    // "smsCode" to build the reset request, so the key names must match there.
                    bundle.putString("phone", phone);
                    bundle.putString("smsCode", smsCode);
                    fragment.setArguments(bundle);
                    hideAndAddFragment(fragment);
                }
                else if (dotNetResponse != null) {
                    Tools.makeToast(getActivity(), dotNetResponse.getData().toString());
                }
            }
        });
    }

    /**
     * 发送验证码倒计时
     */
    class MyCount extends CountDownTimer {
        private String phoneNumber;

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        private MyCount(long millisInFuture, long countDownInterval, String phoneNumber) {
            super(millisInFuture, countDownInterval);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnResend.setEnabled(false);
            // The remaining time is shown in whole seconds by integer division; for example, 59500
            // ms left displays 59.
            btnResend.setText("重新发送" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // Re-enables resend and restores the label without the number once the 60 seconds run
            // out.
            btnResend.setEnabled(true);
            btnResend.setText("重新发送");
        }
    }

}

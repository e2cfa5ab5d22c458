/*
 * Second step of the phone change: it collects the new number and an SMS code, then submits both
 * with the user's id. Edits in either field recompute which buttons are enabled. Sending a code
 * starts a 60-second MyCount timer that locks the send button while it runs, and onDestroy cancels
 * that timer. A successful submit signs the user out and closes the hosting activity; a failure
 * shows the server's message. Spaces are stripped from the number wherever it is read, so a number
 * typed with spaces is checked and sent as digits only.
 */
package com.norbetro.print.ui.account.phone;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.base.WithDelEditText;

public class ChangePhoneStep2Fragment extends BaseFragment {

    @BindView(R.id.edNewPhone)
    WithDelEditText edNewPhone;
    @BindView(R.id.btnSendSmsCode)
    Button btnSendSmsCode;
    @BindView(R.id.edSmsCode)
    WithDelEditText edSmsCode;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    /**
     * Holds the latest countdown; it is null until the first send, which is why onDestroy checks
     * it before cancelling.
     */
    MyCount myCount;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_phone_step_2;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvTitle.setText("更换手机号");
        edNewPhone.setOnTextChanged(new WithDelEditText.OnTextChanged() {
            @Override
            public void textChanging() {
                monitorText();
            }
        });
        edSmsCode.setOnTextChanged(new WithDelEditText.OnTextChanged() {
            @Override
            public void textChanging() {
                monitorText();
            }
        });

    }

    /**
     * Both buttons need a number that Tools.isMobile accepts, and confirm also needs a code of at
     * least six characters. Because this runs on every edit, it can re-enable the send button
     * during a countdown until the next tick disables it again.
     */
    private void monitorText() {
        String phone = edNewPhone.getText().toString().replaceAll(" ", "");
        String smsCode = edSmsCode.getText().toString();
        if (Tools.isMobile(phone)) {
            btnSendSmsCode.setEnabled(true);
        } else {
            btnSendSmsCode.setEnabled(false);
        }
        if (smsCode.length() >= 6 && Tools.isMobile(phone)) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep changing
        // the send button after the fragment is destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    @OnClick({R.id.btn_back, R.id.btnSendSmsCode, R.id.btnConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                removeFragment();
                break;
            case R.id.btnConfirm:
                changePhone();

                break;
            case R.id.btnSendSmsCode:
                sendCode();
                break;
            default:
                break;
        }
    }


    private void sendCode() {
        String newPhone = edNewPhone.getText().toString().replaceAll(" ", "");
        // A total of 60 * 1000 ms with a 1000 ms interval gives about one tick per second for a
        // minute; the timer starts before the SMS request is made.
        myCount = new MyCount(60 * 1000, 1000, newPhone);
        myCount.start();

        AccountPresenter.sendSmsCode(getHoldingActivity(), newPhone);
    }

    private void changePhone() {
        // The new number, the typed code and the current user id are passed to Urls.updateUserName
        // to build the request.
        String url = Urls.updateUserName(edNewPhone.getText().toString().replaceAll(" ", ""),
                edSmsCode.getText().toString(),
                YDApplication.getCurrentUser().getUserId());
        getRequest(url, this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String json) {

            JavaResponse resp = new Gson().fromJson(json, JavaResponse.class);
            // After a successful change the session is signed out and the hosting activity is
            // finished.
            if (resp.getResult()) {
                AccountPresenter.signOut(getHoldingActivity());
                getHoldingActivity().finish();
            } else {
                Tools.makeToast(getHoldingActivity(), resp.getMsg());

            }

            }
        });

    }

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
        public void onTick(long l) {
            btnSendSmsCode.setEnabled(false);
            String strSec = l / 1000 + "";
            btnSendSmsCode.setText("重新发送" + strSec);
        }

        @Override
        public void onFinish() {
            // When the minute ends, the button is enabled whether or not the number is still
            // valid, and its label drops the seconds count.
            btnSendSmsCode.setEnabled(true);
            btnSendSmsCode.setText("重新发送");
        }
    }
}

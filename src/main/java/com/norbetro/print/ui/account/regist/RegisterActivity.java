/*
 * Checks the phone number and password on the device, asks the presenter whether the number is
 * already taken and, if not, opens the SMS step with the number, the password and a countdown
 * offset. The checks run in a fixed order: phone format first, then a password of at least four
 * characters, then the network flag. Each failed check stops the rest. The presenter answers
 * through RegisterView: a failed check and an existing account show messages, and notRegister
 * moves on to the next screen.
 */
package com.norbetro.print.ui.account.regist;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.account.RegisterStateResp;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.presenter.impl.RegisterPresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.api.ApiCommon;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.base.WithDelPwdEditText;

/**
 * Register with a phone number and a password: an unregistered number goes on to
 * SmsCodeActivity, which registers it with the SMS code. WeChat and QQ sign-in are offered here
 * too, through RegisterPresenterImpl.
 */
public class RegisterActivity extends BaseActivity implements RegisterView {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    WithDelEditText etPhone;
    @BindView(R.id.tv_phone_toast)
    TextView tvPhoneToast;
    @BindView(R.id.et_pwd)
    WithDelPwdEditText etPwd;
    @BindView(R.id.tv_pwd_toast)
    TextView tvPwdToast;
    @BindView(R.id.togglePwd)
    ToggleButton togglePwd;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Created in onCreate with this screen as its view; all network work goes through it.
     */
    RegisterPresenterImpl registerPresenter;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        registerPresenter = new RegisterPresenterImpl(this);
        tvTitle.setText("注册");

        // The extra key is "PhoneNum" with a capital P; a missing extra leaves the field empty.
        etPhone.setText(getIntent().getStringExtra("PhoneNum"));
        init();
    }

    private void init() {
        togglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    togglePwd.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.ic_close_pwd));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    togglePwd.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.ic_show_pwd));
                    etPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // Moves the cursor back to the end after the transformation change resets it.
                etPwd.setSelection(etPwd.getText().toString().trim().length());
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_next, R.id.tv_wx_login, R.id.tv_qq_login, R.id.tv_to_web_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // Only the ends are trimmed here, unlike on the sign-in screen, so a number with
                // spaces inside it fails the format check below.
                String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();

                // A failing number shows its hint and returns before the password is checked.
                if (!RegexUtils.isMobileSimple(phone)) {
                    tvPhoneToast.setVisibility(View.VISIBLE);
                    return;
                }
                // Each hint is hidden as soon as its check passes, so a corrected field clears its
                // old message.
                tvPhoneToast.setVisibility(View.GONE);
                // The lower bound is four characters, counted after trimming; for example "  abc "
                // trims to "abc", three characters, and is refused.
                if (pwd.length() < 4) {
                    tvPwdToast.setVisibility(View.VISIBLE);
                    tvPwdToast.setText(R.string.register_pwd_length_short);
                    return;
                }
                tvPwdToast.setVisibility(View.GONE);
                // A global flag decides whether the server is asked at all; when it is false, only
                // a message is shown.
                if (AppConfig.NETISAVAILABLE) {
                    registerPresenter.checkRegisterState(phone);
                } else {
                    showMsg(getResources().getString(R.string.common_net_none));
                }
                break;
            case R.id.tv_wx_login:
                registerPresenter.wxLogin(this);
                break;
            case R.id.tv_qq_login:
                registerPresenter.qqLogin(this);
                break;
            case R.id.tv_to_web_agreement:
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra(WebviewActivity.ACTION_TITLE, "用户协议");
                intent.putExtra(WebviewActivity.ACTION_URL, ApiCommon.getUserAgreement());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void checkRegisterStateFailed() {
        showMsg(getResources().getString(R.string.common_net_failed));
    }

    @Override
    public void isRegistered(RegisterStateResp response) {
        // The response itself is not read; the same text is shown whatever it holds.
        showMsg("手机号已注册");
    }

    @Override
    public void notRegister() {
        Intent intent = new Intent(this, SmsCodeActivity.class);
        intent.putExtra(SmsCodeActivity.COME_FROM, SmsCodeActivity.FROM_REGISTER);
        // The number and password are read again from the fields at this point, so any edits made
        // while the check was running are what gets sent.
        intent.putExtra(SmsCodeActivity.PHONE, etPhone.getText().toString().trim());
        intent.putExtra(SmsCodeActivity.PWD, etPwd.getText().toString().trim());
        // The TIME extra is 0 when AppConfig.TIME_LEFT is under 2000 ms; otherwise it is the
        // milliseconds since AppConfig.TIME, so a TIME stamped 30000 ms ago sends 30000.
        intent.putExtra(SmsCodeActivity.TIME, AppConfig.TIME_LEFT < 2 * 1000 ?
                0 : System.currentTimeMillis() - AppConfig.TIME);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMsg(String msg) {
        super.showMsg(msg);
    }
}

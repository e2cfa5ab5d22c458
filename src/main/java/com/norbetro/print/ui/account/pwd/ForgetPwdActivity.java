/*
 * Password-reset entry screen: the user enters a phone number and a new password, and Next asks
 * ForgetPwdPresenterImpl whether the number is registered. The presenter is built with this
 * activity as its ForgetPwdView, so results reach the screen through those callbacks. A registered
 * number leads to SmsCodeActivity with the phone and password as extras; an unregistered one
 * offers a dialog that opens RegisterActivity. Focus changes, text watchers and the Next click all
 * validate input and write the same hint labels and Next button state. Their rules differ
 * slightly, so the button reflects whichever check ran last.
 */
package com.norbetro.print.ui.account.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.RegexUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.account.RegisterStateResp;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.presenter.impl.ForgetPwdPresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.account.regist.RegisterActivity;
import com.norbetro.print.ui.account.regist.SmsCodeActivity;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.base.WithDelPwdEditText;

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdView {

    /**
     * Intent extra key for an optional title; when it is absent or empty, the title falls back to
     * the default reset-password text.
     */
    public static String TITLE = "title";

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
     * Created in onCreate before any listener is attached, so nextStep always finds it set.
     */
    ForgetPwdPresenterImpl pwdPresenter;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        pwdPresenter = new ForgetPwdPresenterImpl(this);

        String title = getIntent().getStringExtra(TITLE);
        tvTitle.setText(TextUtils.isEmpty(title) ? "重置密码" : title);

        // Prefills the phone field; with no "phoneNum" extra the field stays empty.
        String phoneNum = getIntent().getStringExtra("phoneNum");
        etPhone.setText(phoneNum);

        init();
    }

    private void init() {
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Passes the focus change on to the field itself first, then validates only when
                // focus leaves.
                etPhone.onFocusChange(b);
                if (!b) {
                    checkPhoneInput();
                }
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus checks the password only once the phone has 11 characters; gaining
                // focus always checks it.
                if (!b) {
                    if (etPhone.getText().toString().trim().length() == 11) {
                        checkPwdInput();
                    }
                } else {
                    checkPwdInput();
                }
            }
        });
        etPhone.addTextChangedListener(new RegisterTextWatcher(etPhone));
        etPwd.addTextChangedListener(new RegisterTextWatcher(etPwd));
        togglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the password as plain text and unchecked masks it. The cursor then
                // moves to the trimmed text length, which never exceeds the real length, so
                // setSelection stays in range.
                if (b) {
                    togglePwd.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.ic_close_pwd));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                } else {
                    togglePwd.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.ic_show_pwd));
                    etPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                }
            }
        });
    }


    @OnClick({R.id.btn_back, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();

                // The phone must match RegexUtils.isMobileSimple; an invalid number only shows the
                // hint and stops here.
                if (!RegexUtils.isMobileSimple(phone) || TextUtils.isEmpty(phone)) {
                    tvPhoneToast.setVisibility(View.VISIBLE);
                    return;
                }
                // A password of one to three characters is rejected, but an empty one passes this
                // check and continues.
                if (pwd.length() < 4 && !TextUtils.isEmpty(pwd)) {
                    tvPwdToast.setVisibility(View.VISIBLE);
                    tvPwdToast.setText(R.string.register_pwd_length_short);
                    return;
                }
                // With no network only a message is shown; otherwise a stats event is recorded
                // before the registration check.
                if (AppConfig.NETISAVAILABLE) {
                    UMStatsService.functionStats(this, "login_forgotpass_next");
                    nextStep();
                } else {
                    showMsg(getResources().getString(R.string.common_net_none));
                }

                break;
        }
    }

    private void nextStep() {
        String phone = etPhone.getText().toString().trim();
        pwdPresenter.checkRegisterState(phone);
    }

    /**
     * Stricter rule, used after the phone field loses focus: the number must pass the regex and
     * the trimmed password needs at least 4 characters, so "abc" disables Next and "abcd" enables
     * it.
     */
    private void refreshBtnState() {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        //pwd长度至少4位
        if (RegexUtils.isMobileSimple(phone) && pwd.length() >= 4) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }


    @Override
    public void checkRegisterStateFailed() {
        showMsg(getResources().getString(R.string.common_net_failed));
    }

    @Override
    public void isRegistered(RegisterStateResp response) {

        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();

        Intent intent = new Intent(this, SmsCodeActivity.class);
        intent.putExtra("come_from", SmsCodeActivity.FROM_FORGET_PWD);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        // time is 0 when AppConfig.TIME_LEFT is under 2000 ms, and otherwise the milliseconds
        // since AppConfig.TIME. For example, with TIME_LEFT at 30000 and TIME set 20 seconds
        // earlier, 20000 is sent.
        intent.putExtra("time", AppConfig.TIME_LEFT < 2 * 1000 ?
                0 : System.currentTimeMillis() - AppConfig.TIME);
        startActivity(intent);
    }

    private void checkPhoneInput() {
        String phone = etPhone.getText().toString().trim();
        if (RegexUtils.isMobileSimple(phone) && !TextUtils.isEmpty(phone)) {
            tvPhoneToast.setVisibility(View.GONE);
        } else {
            tvPhoneToast.setVisibility(View.VISIBLE);
        }
        refreshBtnState();
    }

    private void checkPwdInput() {
        String pwd = etPwd.getText().toString().trim();
        // Only a non-empty password shorter than four characters shows the hint: "ab" shows it,
        // while "" and "abcd" hide it.
        if (pwd.length() < 4 && !TextUtils.isEmpty(pwd)) {
            tvPwdToast.setVisibility(View.VISIBLE);
            tvPwdToast.setText(R.string.register_pwd_length_short);
        } else {
            tvPwdToast.setVisibility(View.GONE);
        }
    }

    @Override
    public void notRegister() {
        // The positive button has no callback; the negative one opens RegisterActivity with the
        // trimmed number under "PhoneNum".
        new MaterialDialog.Builder(this)
                .content("手机号尚未注册")
                .positiveText("取消")
                .negativeText("去注册")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        Intent intent = new Intent(ForgetPwdActivity.this,
                                RegisterActivity.class);
                        intent.putExtra("PhoneNum", etPhone.getText()
                                .toString().trim());
                        startActivity(intent);

                    }
                }).show();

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

    /**
     * description:edittext输入监听
     */
    private class RegisterTextWatcher implements TextWatcher {

        /**
         * The field this watcher is attached to; afterTextChanged switches on its id to choose the
         * phone checks or the password checks.
         */
        private View view;

        public RegisterTextWatcher(View view) {
            this.view = view;
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_phone:
                    // Enables Next only when the number is valid and a password exists; a valid
                    // number with an empty password leaves the button as it was. The hint then
                    // tracks whether any non-space text is present.
                    checkPhoneInput2();
                    if (etPhone.getText().toString().trim().length() > 0) {
                        tvPhoneToast.setVisibility(View.GONE);
                    } else {
                        tvPhoneToast.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.et_pwd:
                    // The hint is hidden for any untrimmed text, while checkPwdInput2 enables Next
                    // from the phone's length of 11 alone, without the regex used elsewhere.
                    if (etPwd.getText().toString().length() > 0) {
                        tvPwdToast.setVisibility(View.GONE);
                    } else {
                        tvPwdToast.setVisibility(View.VISIBLE);
                    }
                    checkPwdInput2();
                    break;
            }
        }

        private void checkPhoneInput2() {
            String phone = etPhone.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            if (RegexUtils.isMobileSimple(phone) && !TextUtils.isEmpty(phone)) {
                if (pwd.length() > 0) {
                    btnNext.setEnabled(true);
                }
            } else {
                btnNext.setEnabled(false);
            }
        }

        private void checkPwdInput2() {

            String pwd = etPwd.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            if (pwd.length() > 0 && phone.length() == 11) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        }
    }


}

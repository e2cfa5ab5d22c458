/*
 * Shows sign-in and registration buttons that open their own screens. When the starting intent
 * carries a phone number under the study-app key, it asks the login presenter to sign in with that
 * number right away. The presenter reports back through the ILoginView methods. On success the
 * task is cleared and MainActivity opens with the same phone number. On failure a message is
 * shown.
 */
package com.norbetro.print.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.presenter.impl.LoginPresenterImpl;
import com.norbetro.print.ui.account.login.ILoginView;
import com.norbetro.print.ui.account.login.LoginActivity;
import com.norbetro.print.ui.account.regist.RegisterActivity;
import com.norbetro.print.ui.base.BaseActivity;

/**
 * First screen of a signed-out user: leads to sign-in or registration. A phone number handed over
 * by the partner study app (LoginPhoneForStudy, from LaunchActivity) is signed in directly.
 */
public class WelcomeActivity extends BaseActivity implements ILoginView {

    /**
     * Same key is read from the incoming intent and written onto the MainActivity intent.
     */
    private static final String XUEXI_PHONE = "LoginPhoneForStudy";

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_regist)
    Button btnRegist;

    private LoginPresenterImpl loginPresenter;
    private String xueXiPhone;

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra leaves the field null, which the check in onCreate treats like an empty
        // number.
        xueXiPhone = intent.getStringExtra(XUEXI_PHONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // The presenter receives this screen as its ILoginView, so loading and result callbacks
        // arrive in the methods below.
        loginPresenter = new LoginPresenterImpl(this);
        // The check runs after super.onCreate, so the phone is seen only if handleIntent has run
        // by then.
        if (!TextUtils.isEmpty(xueXiPhone)) {
            loginPresenter.loginForStudy(xueXiPhone);
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_regist})
    public void onViewClicked(View view) {
        // Only the two bound buttons reach this method, so other ids need no case.
        switch (view.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.btn_regist:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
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

    @Override
    public void loginSuccess() {
        // MainActivity opens its print tab for a study-app sign-in
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(XUEXI_PHONE, xueXiPhone);
        // Clearing the task removes this screen, so back from MainActivity does not return to
        // sign-in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void loginFailed() {
        // Shown when the study-app number is not a registered account.
        showMsg("手机号未注册");
    }
}

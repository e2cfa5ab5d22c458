/*
 * The screen opens with the number saved at the last sign-out and strips spaces from the number
 * before using it. The one number recorded as deregistered is blocked before any request is sent.
 * The presenter reports back through the ILoginView methods: loading shows the inherited progress,
 * failure shows a fixed message, and success opens the next screen in a fresh task and closes this
 * one. The password toggle, the agreement links and the forgotten-password screen are handled here
 * without the presenter.
 */
package com.norbetro.print.ui.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.LaunchActivity;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.presenter.impl.LoginPresenterImpl;
import com.norbetro.print.ui.account.pwd.ForgetPwdActivity;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.ui.print.UploadActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.api.ApiCommon;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.base.WithDelPwdEditText;

/**
 * Sign-in with phone and password, or through WeChat / QQ. LoginPresenterImpl checks the input
 * and the account; a successful sign-in goes on to the main screen, or to the upload screen when
 * a file shared in from another app is waiting.
 */
public class LoginActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.ed_phone_num)
    WithDelEditText edPhoneNum;
    @BindView(R.id.ed_pwd)
    WithDelPwdEditText edPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.togglePwd)
    ToggleButton togglePwd;
    @BindView(R.id.tv_phone_toast)
    TextView tvPhoneToast;
    @BindView(R.id.tv_pwd_toast)
    TextView tvPwdToast;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.otherWayLayout)
    LinearLayout otherWayLayout;
    @BindView(R.id.otherWayBtn)
    LinearLayout otherWayBtn;
    @BindView(R.id.ck_select_all)
    CheckBox ckSelectAll;

    /**
     * Created in onCreate with this screen as its view; every sign-in button goes through it.
     */
    LoginPresenterImpl loginPresenter;

    /**
     * Takes nothing from the intent; the number comes from saved preferences instead.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        loginPresenter = new LoginPresenterImpl(this);
        tvTitle.setText("登录");

        // The phone number of the last sign-out (AccountPresenter.signOut keeps it)
        String phoneNum = getSharedPreferences("phoneInfo", MODE_PRIVATE).getString("userPhoneNumber", "");
        // The saved value defaults to an empty string, so the field stays blank when nothing was
        // saved.
        edPhoneNum.setText(phoneNum);

        togglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the password as plain text and switches the icon to ic_close_pwd;
                // unchecked masks it again.
                if (b) {
                    togglePwd.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.ic_close_pwd));
                    edPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    togglePwd.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.ic_show_pwd));
                    edPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // Swapping the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                edPwd.setSelection(edPwd.getText().toString().trim().length());
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_login, R.id.btn_forget_pwd, R.id.tv_wx_login, R.id.tv_qq_login,
            R.id.tv_to_web_agreement, R.id.tv_to_web_agreement2})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_login:
                // Every space is removed, not only those at the ends, so "123 4567 8901" is sent
                // as "12345678901".
                String phone = edPhoneNum.getText().toString().replace(" ", "");
                // The password is only trimmed, so spaces inside it are kept.
                String pwd = edPwd.getText().toString().trim();
                // YDRegOutDialog keeps the number it deregistered: that number is not signed in again
                if (!TextUtils.isEmpty(phone) && phone.equals(YDApplication.getInstance().getAppConfig().getTelOut())) {
                    showMsg("该手机号已注销");
                    // Stops before the presenter runs, so no request is sent for that number.
                    break;
                }
                // The presenter takes over from here and answers through showLoading, hideLoading,
                // loginSuccess, loginFailed or showMsg.
                loginPresenter.checkRegisterState(phone, pwd);
                break;
            case R.id.btn_forget_pwd:
                intent = new Intent(this, ForgetPwdActivity.class);
                // Passes the same space-stripped number so the reset screen can start with it
                // filled in.
                intent.putExtra("phoneNum", edPhoneNum.getText().toString().replace(" ", ""));
                startActivity(intent);
                break;
            case R.id.tv_wx_login:
                loginPresenter.wxLogin(this);
                break;
            case R.id.tv_qq_login:
                loginPresenter.qqLogin(this);
                break;
            case R.id.tv_to_web_agreement:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra(WebviewActivity.ACTION_TITLE, "用户协议");
                intent.putExtra(WebviewActivity.ACTION_URL, ApiCommon.getUserAgreement());
                startActivity(intent);
                break;
            case R.id.tv_to_web_agreement2:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra(WebviewActivity.ACTION_TITLE, "隐私政策");
                // The privacy link is a fixed URL constant, while ApiCommon builds the agreement
                // URL.
                intent.putExtra(WebviewActivity.ACTION_URL, Urls.USER_AUTH_LINK);
                startActivity(intent);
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
        // Public because ILoginView requires it; it only forwards to BaseActivity.
        super.showMsg(msg);
    }

    @Override
    public void loginSuccess() {
        Intent intent = new Intent();
        // mFilePath is a static field on LaunchActivity, so its value is shared across screens and
        // decides where a successful sign-in leads.
        if (!TextUtils.isEmpty(LaunchActivity.mFilePath)) {
            // A file shared in from another app waits for the signed-in user
            intent.putExtra(UploadActivity.FILE_PATH, LaunchActivity.mFilePath);
            intent.setClass(this, UploadActivity.class);
        } else {
            intent.setClass(this, MainActivity.class);
        }
        // NEW_TASK together with CLEAR_TASK removes every screen below the next one, so pressing
        // back there leaves the app instead of returning to sign-in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void loginFailed() {
        // Every failure the presenter reports here shows the same wrong-number-or-password text,
        // whatever the cause.
        showMsg("手机号或密码错误");
    }
}

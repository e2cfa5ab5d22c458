/*
 * Verifies a phone number with a six-digit SMS code, then finishes one of four flows:
 * registration, password change, WeChat bind or QQ bind, chosen by the come_from extra. On
 * creation it either asks SmsCodePresenterImpl to send a code or resumes the resend countdown from
 * static AppConfig values left by an earlier instance. Six input boxes share a TextWatcher and a
 * key listener that move focus between them and, once every box holds text, ask the presenter to
 * check the code. The presenter reports back through the SmsCodeView callbacks, and a passed check
 * branches on mComeFrom. Bind and login results are copied into the shared current UserBean before
 * moving to the main or authentication screen.
 */
package com.norbetro.print.ui.account.regist;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.bean.bind.QQBindStateResp;
import com.norbetro.print.bean.login.NewLoginResp;
import com.norbetro.print.bean.login.WXBindResp;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.presenter.impl.SmsCodePresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.account.authenticate.AuthenticateDescActivity;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.SoftInputUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiCommon;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SmsCodeActivity extends BaseActivity implements SmsCodeView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_not_receive_sms)
    TextView tvNotReceiveSms;
    @BindView(R.id.btn_resend)
    Button btnResend;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.ll_input_area)
    LinearLayout llInputArea;
    @BindView(R.id.et_code_1)
    EditText etCode1;
    @BindView(R.id.et_code_2)
    EditText etCode2;
    @BindView(R.id.et_code_3)
    EditText etCode3;
    @BindView(R.id.et_code_4)
    EditText etCode4;
    @BindView(R.id.et_code_5)
    EditText etCode5;
    @BindView(R.id.et_code_6)
    EditText etCode6;

    /**
     * Intent extra keys read in onCreate; TIME matches the literal "time" key that onCreate
     * actually reads.
     */
    public static final String PHONE = "phone";
    public static final String PWD = "pwd";
    public static final String SMS_CODE = "sms_code";
    public static final String TIME = "time";
    public static final String COME_FROM = "come_from";
    /**
     * Values for the COME_FROM extra; checkSmsCodeSuccess switches on them, and any other value
     * does nothing after a passed check.
     */
    public static final int FROM_REGISTER = 0;
    public static final int FROM_FORGET_PWD = 1;
    public static final int FROM_WX_BIND = 2;
    public static final int FROM_QQ_BIND = 3;
    /**
     * Key for the bind URL prefix; wxBindPhone and qqBindPhone append the typed code directly to
     * its end.
     */
    public static final String BIND_URL = "wx_bind_url";

    /**
     * Presenter that sends and checks codes and runs register/changePwd; it calls back into this
     * activity through SmsCodeView.
     */
    SmsCodePresenterImpl smsCodePresenter;
    /**
     * Current resend countdown; replaced on each successful send and cancelled on send failure and
     * in onDestroy.
     */
    private CodeCountDownTimer mCountDown;
    private int mComeFrom;
    private String mPhoneNum;
    private String mPwd;
    /**
     * Concatenation of all six boxes, refreshed by checkCode on every text change, so it holds the
     * code register and changePwd submit.
     */
    private String mSmsCode;
    private String mBindUrl;
    /**
     * Value taken from the "time" extra in onCreate, where a missing extra gives 0 and always
     * takes the send-a-new-code path.
     */
    private long time = -1;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_code);
        ButterKnife.bind(this);

        smsCodePresenter = new SmsCodePresenterImpl(this);
        tvTitle.setText("手机号码验证");

        // Read before the listeners are attached, so it is ready for the countdown decision at the
        // end of onCreate.
        time = getIntent().getLongExtra("time",0);

        etCode1.requestFocus();
        SoftInputUtil.showSoftInput(this);
        // Every box gets its own watcher and key listener; both inner classes read the box id to
        // know their position in the row.
        etCode1.addTextChangedListener(new CodeTextWatcher(etCode1));
        etCode2.addTextChangedListener(new CodeTextWatcher(etCode2));
        etCode3.addTextChangedListener(new CodeTextWatcher(etCode3));
        etCode4.addTextChangedListener(new CodeTextWatcher(etCode4));
        etCode5.addTextChangedListener(new CodeTextWatcher(etCode5));
        etCode6.addTextChangedListener(new CodeTextWatcher(etCode6));
        etCode1.setOnKeyListener(new CodeKeyListener());
        etCode2.setOnKeyListener(new CodeKeyListener());
        etCode3.setOnKeyListener(new CodeKeyListener());
        etCode4.setOnKeyListener(new CodeKeyListener());
        etCode5.setOnKeyListener(new CodeKeyListener());
        etCode6.setOnKeyListener(new CodeKeyListener());

        // A missing come_from extra defaults to 1, the FROM_FORGET_PWD flow.
        mComeFrom = getIntent().getIntExtra(COME_FROM, 1);
        mPhoneNum = getIntent().getStringExtra(PHONE);
        mPwd = getIntent().getStringExtra(PWD);
        mBindUrl = getIntent().getStringExtra(BIND_URL);
        System.out.println("time = "+time);
        // AppConfig.PHONE_NUMBER is written in onDestroy, so only a return with the same number
        // can skip sending a fresh code.
        if (!mPhoneNum.equals(AppConfig.PHONE_NUMBER)) {
            smsCodePresenter.sendSmsCode(mPhoneNum);
        } else {        // 再次刀这个页面都是发送了的，所以只要继续倒计时
            // Resume only when time lies in (0, 60000] ms and does not exceed the remaining time
            // that onTick last stored in AppConfig.TIME_LEFT. Example: time 20000 and TIME_LEFT
            // 45000 start a 25000 ms countdown, while time 50000 with TIME_LEFT 45000 sends a new
            // code.
            if (time > 0 && time  <= 1 * 60 * 1000 ) {
                if(time > AppConfig.TIME_LEFT){
                    smsCodePresenter.sendSmsCode(mPhoneNum);
                }else {
                    mCountDown = new CodeCountDownTimer(AppConfig.TIME_LEFT-time);
                    mCountDown.start();
                }
            }else {
                smsCodePresenter.sendSmsCode(mPhoneNum);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores when this screen closed and for which number; onCreate of a later instance
        // compares the number with AppConfig.PHONE_NUMBER.
        AppConfig.TIME = System.currentTimeMillis();
        AppConfig.PHONE_NUMBER = mPhoneNum;
        // Cancel so the timer stops ticking into the views of a destroyed activity.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_resend, R.id.tv_not_receive_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_resend:
                // AppConfig.NETISAVAILABLE is a static flag kept elsewhere; with it false nothing
                // is sent and only the no-network message is shown.
                if (AppConfig.NETISAVAILABLE) {
                    UMStatsService.functionStats(this, "login_regist_resendsms");
                    // Clears the boxes 1200 ms later, so a half-typed old code does not mix with
                    // the new one.
                    clearErrorCode();
                    smsCodePresenter.sendSmsCode(mPhoneNum);
                } else {
                    showMsg(getResources().getString(R.string.common_net_none));
                }
                break;
            case R.id.tv_not_receive_sms:
                if (AppConfig.NETISAVAILABLE) {

                    // Opens the help page for missing SMS messages in the in-app web view, passing
                    // title and URL as extras.
                    Intent intent = new Intent(this, WebviewActivity.class);
                    intent.putExtra("title", "帮助");
                    intent.putExtra("mUrl", ApiCommon.getHelpInSms());
                    startActivity(intent);

                } else {
                    showMsg(getResources().getString(R.string.common_net_none));
                }
                break;
        }
    }

    @Override
    public void sendSmsCodeSuccess() {
        // Each successful send starts a fresh 60000 ms countdown, which disables the resend button
        // until it finishes.
        mCountDown = new CodeCountDownTimer(1 * 60 * 1000);
        mCountDown.start();
    }

    @Override
    public void sendSmsCodeFailed() {
        // Stop any running countdown and re-enable resend right away, so the user can retry after
        // a failed send.
        if (null != mCountDown) {
            mCountDown.cancel();
        }
        btnResend.setText("重新发送");
        btnResend.setEnabled(true);
    }

    @Override
    public void checkSmsCodeSuccess() {
        // Runs after the presenter accepts the code. Register and password change go back through
        // the presenter with mSmsCode, while the bind flows make their own HTTP calls.
        switch (mComeFrom) {
            case FROM_REGISTER:
                smsCodePresenter.register(mPhoneNum, mPwd, mSmsCode);
                break;
            case FROM_FORGET_PWD:
                smsCodePresenter.changePwd(mPhoneNum, mPwd, mSmsCode);
                break;
            case FROM_WX_BIND:
                wxBindPhone();
                break;
            case FROM_QQ_BIND:
                qqBindPhone();
                break;
            default:
                break;
        }
    }

    @Override
    public void checkSmsCodeFailed() {
        // A rejected code shakes the row and clears all six boxes for another try.
        shakeInput();
    }

    @Override
    public void registerSuccess() {
        showMsg(getString(R.string.regist_success));
        // Opens the main screen on tab index 0 without finishing this activity or clearing the
        // task.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("currentIndex", 0);
        startActivity(intent);
    }

    @Override
    public void registerFailed() {
        shakeInput();
    }

    @Override
    public void changePwdSuccess() {
        // After a password change, signs in straight away with the same phone number and the new
        // password.
        login(mPhoneNum, mPwd);
    }

    private void resetPwd() {
        String verifyCode = etCode1.getText().toString().replace(" ", "") +
                etCode2.getText().toString().replace(" ", "") +
                etCode3.getText().toString().replace(" ", "") +
                etCode4.getText().toString().replace(" ", "") +
                etCode5.getText().toString().replace(" ", "") +
                etCode6.getText().toString().replace(" ", "");
        getRequest(UrlsDotNet.getResetPwdUrl(mPhoneNum, mPwd, verifyCode), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                DotNetResponse dotNetResponse = parseJson(response, DotNetResponse.class);
                if (dotNetResponse != null && dotNetResponse.getRet() == 1) {
                    showMsg("修改成功");
                    login(mPhoneNum, mPwd);
                } else if (dotNetResponse != null) {
                    showMsg(dotNetResponse.getData().toString());
                }
            }
        });
    }

    private void login(final String phoneNumber, final String password) {
        // Calls the login endpoint directly through OkHttpUtils, tagged with this activity.
        // Network errors are all shown as the wrong phone-or-password message.
        String url = Urls.getNewAppLoginUrl(phoneNumber, password);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showMsg("手机号或密码错误");
            }

            @Override
            public void onResponse(String response, int id) {
                NewLoginResp loginResp = parseJson(response, NewLoginResp.class);
                // A true result with userStatus 1 counts as a usable account. Any other status
                // stays on this screen and shows the frozen-account toast.
                if (loginResp.isResult()) {
                    if (loginResp.getData().getUserStatus() == 1) {
                        saveUserInfo(loginResp, phoneNumber);
                        // Clears the first-update flag in the persisted app config after a
                        // successful sign-in, as the bind flows also do.
                        AppConfigBean appConfigBean = new AppConfigBean(YDApplication.getInstance().getApplicationContext());
                        appConfigBean.setFirstUpdate(false);

                        Intent intent = new Intent(SmsCodeActivity.this, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK makes MainActivity the only screen in the task,
                        // so Back cannot return to the verification flow.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Tools.makeToast(YDApplication.getInstance().getApplicationContext(), "账号已冻结，请更换绑定号码");
                    }
                } else {
                    // A failed login body is parsed again as a DotNetResponse. Ret 100010 maps to
                    // the phone-or-password message, and other codes show the server's data text.
                    DotNetResponse dotNetResponse = parseJson(response, DotNetResponse.class);
                    if (dotNetResponse.getRet() == 100010) {
                        showMsg("手机号或密码错误");
                    } else {
                        Tools.makeToast(YDApplication.getInstance().getApplicationContext(), dotNetResponse.getData().toString());
                    }
                }
            }
        });
    }


    /**
     * Copies the login data into the process-wide current UserBean. The user name is the phone
     * number that was typed, not a server field.
     */
    private void saveUserInfo(NewLoginResp loginResp, String phoneNumber) {
        NewLoginResp.DataBean data = loginResp.getData();
        UserBean user = YDApplication.getCurrentUser();
        user.setUserId(String.valueOf(data.getUserId()));
        user.setUserStatus(data.getUserStatus());
        user.setUserAccess(data.getUserAccess());
        user.setUserMID(String.valueOf(data.getMajorId()));
        user.setUserType(data.getUserType());
        user.setToken(data.getToken());
        user.setUserAccessToken(data.getUserAccessToken());
        user.setJsToken(data.getJsToken());
        user.setUserName(phoneNumber);
        user.setUserNick(data.getUserNick());
        user.setUserAvatar(data.getUserHeaderImg());
        user.setAuthenStatus(data.getAuthenStatus());
        user.setUserBirth(data.getBirthday());
        // School id and name are written only when the response carries a school, so an earlier
        // value stays untouched otherwise.
        if (data.getSchool() != null) {
            user.setLibrarySchoolId(String.valueOf(data.getSchool().getSchoolId()));
            user.setLibrarySchoolName(String.valueOf(data.getSchool().getSchoolName()));
        }
    }

    @Override
    public void changePwdFailed() {

    }

    /**
     * Loading and message callbacks for the presenter, passed on to BaseActivity's progress and
     * message helpers.
     */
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

    private void wxBindPhone() {
        // The spinner is hidden in both onError and onResponse, so every outcome of the request
        // clears it.
        showProgress();
        //绑定验证码
        String verifyCode = etCode1.getText().toString().replace(" ", "") +
                etCode2.getText().toString().replace(" ", "") +
                etCode3.getText().toString().replace(" ", "") +
                etCode4.getText().toString().replace(" ", "") +
                etCode5.getText().toString().replace(" ", "") +
                etCode6.getText().toString().replace(" ", "");
        // The code is appended as plain text to the URL taken from the intent, so that URL must
        // already end where the code belongs.
        String bindUrl = mBindUrl + verifyCode;
        OkHttpUtils.get()
                .tag(this)
                .url(bindUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        showMsg(getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        // A null parse result is treated the same as a transport error and shows
                        // the generic server-error message.
                        WXBindResp wxBindResp = parseJson(response, WXBindResp.class);
                        if (wxBindResp != null) {

                            if (wxBindResp.isResult()) {
                                // After the user data is stored, isnewregister 1 leads to
                                // authentication, and any other value leads to the main screen.
                                saveUserInfo(wxBindResp);
                                // 判断是否需要认证
                                if (wxBindResp.getData().getIsnewregister() == 1) {
                                    goAuth();
                                } else {
                                    goToMain();
                                }
                            } else {
                                showMsg(wxBindResp.getMsg());
                            }

                        } else {
                            showMsg(getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * Same sequence as wxBindPhone but parses a QQBindStateResp, with the same progress, error and
     * routing handling.
     */
    private void qqBindPhone() {
        showProgress();
        //绑定验证码
        String verifyCode = etCode1.getText().toString().replace(" ", "") +
                etCode2.getText().toString().replace(" ", "") +
                etCode3.getText().toString().replace(" ", "") +
                etCode4.getText().toString().replace(" ", "") +
                etCode5.getText().toString().replace(" ", "") +
                etCode6.getText().toString().replace(" ", "");
        String bindUrl = mBindUrl + verifyCode;
        OkHttpUtils.get()
                .tag(this)
                .url(bindUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        showMsg(getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        QQBindStateResp qqBindResp = parseJson(response, QQBindStateResp.class);
                        if (qqBindResp != null) {

                            if (qqBindResp.isResult()) {
                                // Stores the QQ bind result first so the next screen sees the
                                // signed-in user, then routes on isnewregister in the same way.
                                saveUserInfo(qqBindResp);
                                // 判断是否需要认证
                                if (qqBindResp.getData().getIsnewregister() == 1) {
                                    goAuth();
                                } else {
                                    goToMain();
                                }
                            } else {
                                showMsg(qqBindResp.getMsg());
                            }

                        } else {
                            showMsg(getString(R.string.server_error));
                        }
                    }
                });
    }
    /**
     * Copies the WeChat bind data into the shared current user, with the phone from this screen as
     * user name. It then clears the first-update flag and calls AccountPresenter.bind2JPush.
     */
    private void saveUserInfo(WXBindResp wxBindResp) {
        WXBindResp.DataBean data = wxBindResp.getData();
        UserBean user = YDApplication.getCurrentUser();
        user.setUserId(String.valueOf(data.getUserId()));
        user.setUserStatus(data.getUserStatus());
        user.setUserAccess(data.getUserAccess());

        user.setUserName(mPhoneNum);
        user.setUserMID(String.valueOf(data.getMajorId()));
        user.setUserType(data.getUserType());
        user.setToken(data.getToken());
        user.setUserAccessToken(data.getUserAccessToken());

        user.setJsToken(data.getJsToken());

        AppConfigBean appConfigBean = new AppConfigBean(YDApplication.getInstance().getApplicationContext());
        appConfigBean.setFirstUpdate(false);

        //对用户进行注册设备id的操作
        AccountPresenter.bind2JPush();
    }

    /**
     * QQ counterpart of the method above. It copies ids, status, access, type and the two tokens,
     * then clears the first-update flag and calls AccountPresenter.bind2JPush.
     */
    private void saveUserInfo(QQBindStateResp qqBindResp) {
        QQBindStateResp.DataBean data = qqBindResp.getData();
        UserBean user = YDApplication.getCurrentUser();
        user.setUserId(String.valueOf(data.getUserId()));
        user.setUserStatus(data.getUserStatus());
        user.setUserAccess(data.getUserAccess());

        user.setUserName(mPhoneNum);
        user.setUserMID(String.valueOf(data.getMajorId()));
        user.setUserType(data.getUserType());
        user.setToken(data.getToken());
        user.setUserAccessToken(data.getUserAccessToken());

        AppConfigBean appConfigBean = new AppConfigBean(YDApplication.getInstance().getApplicationContext());
        appConfigBean.setFirstUpdate(false);

        //对用户进行注册设备id的操作
        AccountPresenter.bind2JPush();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clears the task so the verification and bind screens cannot be reached with Back.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the authentication intro with is_skip true. This activity stays on the stack because
     * finish is not called.
     */
    private void goAuth() {
        Intent intent = new Intent(this, AuthenticateDescActivity.class);
        intent.putExtra("is_skip", true);
        startActivity(intent);
    }

    private void shakeInput() {
        // Moves the row 30 px to the right over 50 ms, and three REVERSE repeats make four passes,
        // about 200 ms of shaking.
        TranslateAnimation shakeAnim = new TranslateAnimation(0, 30, 0, 0);
        shakeAnim.setRepeatCount(3);
        shakeAnim.setRepeatMode(Animation.REVERSE);
        shakeAnim.setDuration(50);
        llInputArea.startAnimation(shakeAnim);
        // The clear runs 1200 ms later, well after the shake ends, so the wrong digits stay
        // visible while the row moves.
        clearErrorCode();
    }

    private void clearErrorCode() {
        // Posted on the input row so the clearing runs on the UI thread after the delay. Each
        // setText("") also fires the box's watcher, but empty boxes never trigger a check.
        llInputArea.postDelayed(new Runnable() {
            @Override
            public void run() {
                etCode1.setText("");
                etCode2.setText("");
                etCode3.setText("");
                etCode4.setText("");
                etCode5.setText("");
                etCode6.setText("");
                etCode1.requestFocus();
            }
        }, 1200);
    }

    /**
     * Watcher shared by all six boxes. After each change it moves focus to the first empty box and
     * re-runs the full-code check.
     */
    private class CodeTextWatcher implements TextWatcher {

        /**
         * The box this watcher was attached to, kept for the id switch in switchFocus.
         */
        private View view;

        public CodeTextWatcher(View v) {
            view = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Focus moves only when text was entered. A box cleared by delete or clearErrorCode
            // leaves focus where the key listener or clearErrorCode put it.
            if (!TextUtils.isEmpty(s.toString())) {
                iteratorEditText();
            }
            // Called on every change, including clears, so mSmsCode always matches what the boxes
            // currently show.
            checkCode();
        }

        private void switchFocus(String str) {
            switch (view.getId()) {
                case R.id.et_code_1:
                    if (!TextUtils.isEmpty(str)) {
                        etCode2.requestFocus();
                    }
                    break;
                case R.id.et_code_2:
                    if (!TextUtils.isEmpty(str)) {
                        etCode3.requestFocus();
                    } else {
                        etCode1.requestFocus();
                    }
                    break;
                case R.id.et_code_3:
                    if (!TextUtils.isEmpty(str)) {
                        etCode4.requestFocus();
                    } else {
                        etCode2.requestFocus();
                    }
                    break;
                case R.id.et_code_4:
                    if (!TextUtils.isEmpty(str)) {
                        etCode5.requestFocus();
                    } else {
                        etCode3.requestFocus();
                    }
                    break;
                case R.id.et_code_5:
                    if (!TextUtils.isEmpty(str)) {
                        etCode6.requestFocus();
                    } else {
                        etCode4.requestFocus();
                    }
                    break;
                case R.id.et_code_6:
                    if (!TextUtils.isEmpty(str)) {
                    } else {
                        etCode5.requestFocus();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Focuses the first empty box from left to right. Example: boxes 1 to 3 filled and box 4
         * empty puts focus on box 4, and with all six filled focus stays put.
         */
        private void iteratorEditText() {
            if (TextUtils.isEmpty(etCode1.getText().toString())) {
                etCode1.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(etCode2.getText().toString())) {
                etCode2.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(etCode3.getText().toString())) {
                etCode3.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(etCode4.getText().toString())) {
                etCode4.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(etCode5.getText().toString())) {
                etCode5.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(etCode6.getText().toString())) {
                etCode6.requestFocus();
                return;
            }
        }

        private void checkCode() {
            String code1 = etCode1.getText().toString();
            String code2 = etCode2.getText().toString();
            String code3 = etCode3.getText().toString();
            String code4 = etCode4.getText().toString();
            String code5 = etCode5.getText().toString();
            String code6 = etCode6.getText().toString();

            // Joined in box order without trimming, so mSmsCode and the checked code are whatever
            // text the boxes hold.
            String verifyCode = code1 + code2 + code3 + code4 + code5 + code6;
            mSmsCode = verifyCode;

            // Submits only when all six boxes are non-empty. Any later change that keeps them all
            // filled submits again.
            if (!TextUtils.isEmpty(code1) &&
                    !TextUtils.isEmpty(code2) &&
                    !TextUtils.isEmpty(code3) &&
                    !TextUtils.isEmpty(code4) &&
                    !TextUtils.isEmpty(code5) &&
                    !TextUtils.isEmpty(code6)) {
                if (AppConfig.NETISAVAILABLE) {
                    // The presenter's answer arrives as checkSmsCodeSuccess or checkSmsCodeFailed.
                    smsCodePresenter.checkSmsCode(mPhoneNum, verifyCode);
                } else {
                    showMsg(getResources().getString(R.string.common_net_none));
                }
            }
        }
    }

    /**
     * Handles the delete key so it can step back across boxes. Returning true on delete key-down
     * consumes the event, so the box's own delete handling does not also run.
     */
    private class CodeKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of delete is handled; every other key and action returns false and
            // goes through normally.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (v.getId()) {
                    // The first box has nothing before it, so delete always just clears it and
                    // keeps focus there.
                    case R.id.et_code_1:
                        etCode1.requestFocus();
                        etCode1.setText("");
                        break;
                    case R.id.et_code_2:
                        // A box holding text is cleared in place. An empty box clears the previous
                        // box and moves focus back, so repeated deletes walk left through the row.
                        if (!TextUtils.isEmpty(etCode2.getText().toString())) {
                            etCode2.setText("");
                            etCode2.requestFocus();
                        } else {
                            etCode1.setText("");
                            etCode1.requestFocus();
                        }
                        break;
                    case R.id.et_code_3:
                        if (!TextUtils.isEmpty(etCode3.getText().toString())) {
                            etCode3.setText("");
                            etCode3.requestFocus();
                        } else {
                            etCode2.setText("");
                            etCode2.requestFocus();
                        }
                        break;
                    case R.id.et_code_4:
                        if (!TextUtils.isEmpty(etCode4.getText().toString())) {
                            etCode4.setText("");
                            etCode4.requestFocus();
                        } else {
                            etCode3.setText("");
                            etCode3.requestFocus();
                        }
                        break;
                    case R.id.et_code_5:
                        if (!TextUtils.isEmpty(etCode5.getText().toString())) {
                            etCode5.setText("");
                            etCode5.requestFocus();
                        } else {
                            etCode4.setText("");
                            etCode4.requestFocus();
                        }
                        break;
                    case R.id.et_code_6:
                        if (!TextUtils.isEmpty(etCode6.getText().toString())) {
                            etCode6.setText("");
                            etCode6.requestFocus();
                        } else {
                            etCode5.requestFocus();
                            etCode5.setText("");
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Resend countdown that ticks once per second, updating the button label and the shared
     * remaining time.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture) {
            // The second argument is the tick interval of 1000 ms, matching the whole seconds
            // shown on the button.
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("CodeCountDownTimer", "onTick" + millisUntilFinished);
            // Remaining milliseconds go into static AppConfig.TIME_LEFT, which onCreate of a later
            // instance uses to resume the countdown.
            AppConfig.TIME_LEFT = millisUntilFinished;
            btnResend.setEnabled(false);
            // Integer division gives whole seconds. Example: 59987 ms left shows 59.
            btnResend.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            Log.i("CodeCountDownTimer", "onFinish");
            // When the time runs out the button is re-enabled and shows the plain resend label
            // with no count.
            btnResend.setEnabled(true);
            btnResend.setText("重新发送");
        }
    }

}

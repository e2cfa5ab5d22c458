/*
 * Collects a phone number to attach to a WeChat or QQ login that arrived in the launching intent,
 * then hands off to SmsCodeActivity for code verification. handleIntent stores whichever auth
 * response was passed. The text watcher set up in init keeps the bind button enabled only while
 * the input looks like a mobile number. A tap on bind checks AppConfig.NETISAVAILABLE, records a
 * stats event and calls bind, which builds the bind URL for that provider and passes it to
 * SmsCodeActivity with the phone number. The agreement link opens a WebviewActivity;
 * checkRegisterState builds the same extras after a registration-state request, but without the
 * time extra.
 */
package com.norbetro.print.ui.account.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.account.RegisterStateResp;
import com.norbetro.print.bean.login.QQAuthResp;
import com.norbetro.print.bean.login.WXBindStateResp;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.listener.YDTextWatcher;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.account.regist.SmsCodeActivity;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiAccount;
import com.norbetro.print.view.base.WithDelEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WXBindPhoneActivity extends BaseActivity {

    /**
     * Intent extra keys read by handleIntent; the caller sets one of them to choose WeChat or QQ
     * binding.
     */
    public final static String WX_BIND_RESP = "wx_bind_resp";
    public final static String QQ_AUTH_RESP = "qq_bind_resp";

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ed_phone)
    WithDelEditText edPhone;
    @BindView(R.id.tv_phone_toast)
    TextView tvPhoneToast;
    @BindView(R.id.btn_bind)
    Button btnBind;


    /**
     * Each is filled from the intent; a null value skips that provider's branch in bind and
     * checkRegisterState, and if both are set both branches run and two SmsCodeActivity screens
     * start.
     */
    private WXBindStateResp mWXbindResp;
    private QQAuthResp mQQAuthResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // getSerializableExtra returns null for a key that was not put, so the provider that was
        // not passed stays null.
        mWXbindResp = (WXBindStateResp) intent.getSerializableExtra(WX_BIND_RESP);
        mQQAuthResp = (QQAuthResp) intent.getSerializableExtra(QQ_AUTH_RESP);
    }

    @OnClick({R.id.btn_back, R.id.btn_bind, R.id.tv_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_bind:
            case R.id.btn_resend:
                // Without network only a message is shown; no stats event is sent and bind is not
                // called.
                if (AppConfig.NETISAVAILABLE) {
                    if (mWXbindResp != null) {
                        UMStatsService.functionStats(this, "login_bindphone_wechatnext");
                    }
                    if (mQQAuthResp != null) {
                        UMStatsService.functionStats(this, "login_bindphone_qqnext");
                    }
                    bind();
                } else {
                    showMsg(getResources().getString(R.string.common_net_none));
                }
                break;

            case R.id.tv_agreement:
                if (AppConfig.NETISAVAILABLE) {
                    UMStatsService.functionStats(this, "login_bindphone_useragent");
                    goAgreement();
                } else {
                    showMsg(getResources().getString(R.string.common_net_none));
                }
                break;
        }
    }

    private void bind() {
        // Spaces are removed so formatted input such as "138 0000 0000" yields the same 11 digits
        // that refreshBtnState validated.
        String phone = edPhone.getText().toString().replaceAll(" ", "");
        if (mWXbindResp != null) {
            WXBindStateResp.DataBean dataBean = mWXbindResp.getData();
            // The open id, access token and union id come from the stored response's data, so
            // getData must be non-null when a WeChat response was passed.
            String bindUrl = Urls.bindPhoneToWX(dataBean.getOpenid(), dataBean.getAccesstoken(), phone, "", dataBean.getUnionid());
            Intent intent = new Intent(WXBindPhoneActivity.this, SmsCodeActivity.class);
            intent.putExtra("come_from", SmsCodeActivity.FROM_WX_BIND);
            intent.putExtra("phone", phone);
            // Both providers use the wx_bind_url key; only come_from tells SmsCodeActivity which
            // flow it is in.
            intent.putExtra("wx_bind_url", bindUrl);
            // Sends 0 when AppConfig.TIME_LEFT is below 2000, otherwise the milliseconds since
            // AppConfig.TIME; for example TIME_LEFT 30000 with TIME set 12 seconds ago gives
            // 12000.
            intent.putExtra("time", AppConfig.TIME_LEFT < 2000 ? 0 : (System.currentTimeMillis() - AppConfig.TIME));
            startActivity(intent);
        }

        if (mQQAuthResp != null) {
            // The QQ bind URL also carries the user name, sex and image taken from the auth
            // response.
            String bindUrl = ApiAccount.bindQQ(mQQAuthResp.getOpenId(), phone, mQQAuthResp.getUserName(), mQQAuthResp.getUserSex(), mQQAuthResp.getUserImg(), "");
            Intent intent = new Intent(WXBindPhoneActivity.this, SmsCodeActivity.class);
            intent.putExtra("come_from", SmsCodeActivity.FROM_QQ_BIND);
            intent.putExtra("phone", phone);
            intent.putExtra("wx_bind_url", bindUrl);
            intent.putExtra("time", AppConfig.TIME_LEFT < 2000 ? 0 : (System.currentTimeMillis() - AppConfig.TIME));
            startActivity(intent);

        }
    }

    private void goAgreement() {
        // The agreement page opens in the in-app web view, with its title and address passed as
        // extras.
        Intent intent = new Intent(WXBindPhoneActivity.this, WebviewActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("mUrl", "http://www.printapp.example/service_agreement1.html");
        startActivity(intent);
    }

    private void init() {
        tvTitle.setText("绑定手机号");
        // The check runs again on each text change, so the button follows the current input rather
        // than the value at start.
        edPhone.addTextChangedListener(new YDTextWatcher(new YDTextWatcher.OnYDTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                refreshBtnState();
            }
        }));
    }

    private void refreshBtnState() {
        // Spaces are stripped before RegexUtils.isMobileSimple checks the text; an empty field or
        // a number that fails the check disables the button.
        if (RegexUtils.isMobileSimple(edPhone.getText().toString().replaceAll(" ", ""))) {
            btnBind.setEnabled(true);
        } else {
            btnBind.setEnabled(false);
        }

    }

    /**
     * Queries the registration state of the typed number and, whatever the parsed state, opens
     * SmsCodeActivity the same way bind does, but without the time extra.
     */
    private void checkRegisterState() {
        showProgress();
        final String phone = edPhone.getText().toString().replaceAll(" ", "");
        String checkRegistStateUrl = UrlsDotNet.getCheckRegistStateUrl(phone);
        OkHttpUtils
                .get()
                .tag(this)
                .url(checkRegistStateUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The progress indicator is hidden first in both callbacks, so it is
                        // dismissed on failure as well as on success.
                        hideProgress();
                        showMsg(getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        hideProgress();
                        RegisterStateResp registerStateResp = parseJson(s, RegisterStateResp.class);
                        if (mWXbindResp != null) {
                            WXBindStateResp.DataBean dataBean = mWXbindResp
                                    .getData();
                            String bindUrl = Urls.bindPhoneToWX(dataBean
                                    .getOpenid(), dataBean.getAccesstoken(), phone, "",
                                    dataBean.getUnionid());
                            Intent intent = new Intent(
                                    WXBindPhoneActivity.this,
                                    SmsCodeActivity.class);
                            intent.putExtra("come_from", SmsCodeActivity.FROM_WX_BIND);
                            intent.putExtra("phone", phone);
                            intent.putExtra("wx_bind_url", bindUrl);
                            startActivity(intent);
                        }

                        if (mQQAuthResp != null) {
                            String bindUrl = ApiAccount.bindQQ(mQQAuthResp.getOpenId(), phone, mQQAuthResp.getUserName(),
                                    mQQAuthResp.getUserSex(), mQQAuthResp.getUserImg(), "");
                            Intent intent = new Intent(
                                    WXBindPhoneActivity.this,
                                    SmsCodeActivity.class);
                            intent.putExtra("come_from", SmsCodeActivity.FROM_QQ_BIND);
                            intent.putExtra("phone", phone);
                            intent.putExtra("wx_bind_url", bindUrl);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void showMsg(String msg) {
        super.showMsg(msg);
    }
}

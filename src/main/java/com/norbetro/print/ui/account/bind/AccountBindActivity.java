/*
 * Shows the signed-in user's WeChat and QQ binding state and lets each one be bound or unbound.
 * refreshAccountBindState fetches the state into mResp and sets the two labels. The bind and
 * unbind handlers read mResp to decide whether to start UMeng third-party auth or to ask for
 * confirmation and call the unbind API. QQ binding, and both unbind flows, refetch the state
 * afterwards, as does a REFRESH_ACCOUNT_BIND message event. onActivityResult is forwarded to
 * UMShareAPI so the auth listeners receive their results.
 */
package com.norbetro.print.ui.account.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.bean.bind.AccountBindStateResp;
import com.norbetro.print.bean.bind.QQBindStateResp;
import com.norbetro.print.bean.login.QQAuthResp;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.service.UMLoginService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.api.ApiAccount;
import com.norbetro.print.view.YDConfirmDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 类描述：微信、QQ、手机账号绑定
 */
public class AccountBindActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_wx_bind_state)
    TextView tvWxBindState;
    @BindView(R.id.tv_qq_bind_state)
    TextView tvQQBindState;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Stays null until the first successful state refresh; qqBind and wxBind ignore taps until
     * then.
     */
    private AccountBindStateResp mResp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
        ButterKnife.bind(this);
        UserBean user = YDApplication.getInstance().getUserInfo();
        tvTitle.setText("账号绑定");
        // The phone row shows the user name field of the current user.
        tvPhone.setText(user.getUserName());
        refreshAccountBindState();
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMeng auth returns through the activity result, so this forwarding is what makes the
        // UMAuthListener callbacks run.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.btn_back, R.id.tv_qq_bind_state, R.id.tv_wx_bind_state})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_qq_bind_state:
                qqBind();
                break;
            case R.id.tv_wx_bind_state:
                wxBind();
                break;
            default:
                break;
        }
    }


    private void qqBind() {
        // Taps before the bind state has loaded are ignored.
        if (mResp == null) {
            return;
        }
        // A state of 0 means unbound; any other value is treated as bound, and the labels in
        // refreshAccountBindState use the same test.
        if (mResp.getData().getQqBindState() == 0) { //未绑定，则发起绑定
            UMLoginService umLoginService = new UMLoginService();
            umLoginService.getQQAuthInfo(AccountBindActivity.this, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    showProgress();
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    hideProgress();
                    // The auth result map from QQ is sent straight on to the server bind request.
                    bindQQInApp(map);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    hideProgress();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    hideProgress();
                }
            });
        } else {
            YDConfirmDialog dialog = new YDConfirmDialog();
            dialog.message("确定与QQ解除绑定？")
                    .show(getSupportFragmentManager())
                    .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                        @Override
                        public void ok() {
                            unBindFromQQ();
                        }
                    });
        }
    }


    /**
     * app内绑定
     */
    private void bindQQInApp(Map<String, String> data) {
        // Open id, nickname, sex and avatar come from the QQ auth map; the account name comes from
        // the current user.
        QQAuthResp authResp = new QQAuthResp(data);
        String url = ApiAccount.bindQQInApp(authResp.getOpenId(),
                YDApplication.getCurrentUser().getUserName(),
                authResp.getUserName(),
                authResp.getUserSex(),
                authResp.getUserImg());

        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showMsg(getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        QQBindStateResp resp = parseJson(response, QQBindStateResp.class);
                        if (resp != null && resp.isResult()) {
                            // The state is refetched so that the label and mResp show the new
                            // binding before the success message.
                            refreshAccountBindState();
                            showMsg("绑定成功");
                        } else {
                            showMsg("绑定失败");

                        }
                    }
                });

    }

    /**
     * 与QQ解除绑定
     */
    private void unBindFromQQ() {
        // Unbinding sends the QQ bind state value currently held in mResp.
        String url = ApiAccount.unBindQQ(mResp.getData().getQqBindState());

        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showMsg(getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JavaResponse resp = parseJson(response, JavaResponse.class);
                        // Any parsed response shows the server's message and refetches the state,
                        // whatever its result flag.
                        if (resp != null) {
                            showMsg(resp.getMsg());
                            refreshAccountBindState();
                        } else {
                            showMsg(getString(R.string.server_error));
                        }
                    }
                });
    }

    private void wxBind() {
        if (mResp == null) {
            return;
        }
        if (mResp.getData().getWxBindState() == 0) { //未绑定
            UMLoginService umLoginService = new UMLoginService();
            umLoginService.getWXAuthInfo(AccountBindActivity.this, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    showProgress();
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    hideProgress();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    hideProgress();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    hideProgress();
                }
            });
        } else {
            YDConfirmDialog dialog = new YDConfirmDialog();
            dialog.message("确定与微信解除绑定？")
                    .show(getSupportFragmentManager())
                    .setOnDialogClickListener(() -> unBindFromWX());
        }
    }


    /**
     * 与微信解除绑定
     */
    private void unBindFromWX() {
        // Unbinding sends the WeChat bind state value currently held in mResp.
        String url = Urls.unBindWX(mResp.getData().getWxBindState());

        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showMsg(getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JavaResponse resp = parseJson(response, JavaResponse.class);
                        // As with QQ, any parsed response shows its message and triggers a
                        // refresh.
                        if (resp != null) {
                            showMsg(resp.getMsg());
                            refreshAccountBindState();
                        } else {
                            showMsg(getString(R.string.server_error));
                        }
                    }
                });
    }


    private void refreshAccountBindState() {
        String url = Urls.getAccountBindState();
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showMsg(getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A failed or unparsable response leaves mResp and both labels unchanged.
                        AccountBindStateResp resp = parseJson(response, AccountBindStateResp.class);
                        if (resp != null && resp.isResult()) {
                            // Stored so that later taps branch on this state and the unbind URLs
                            // use its values.
                            mResp = resp;
                            tvWxBindState.setText(resp.getData().getWxBindState() == 0 ? "未绑定" : "已绑定");
                            tvQQBindState.setText(resp.getData().getQqBindState() == 0 ? "未绑定" : "已绑定");
                        }
                    }
                });
    }


    @Override
    public void onMessageEvent(YDMessageEvent event) {
        super.onMessageEvent(event);
        switch (event.getType()) {
            // Lets other parts of the app ask this screen to refetch the binding state.
            case REFRESH_ACCOUNT_BIND:
                refreshAccountBindState();
                break;
            default:
                break;
        }
    }
}

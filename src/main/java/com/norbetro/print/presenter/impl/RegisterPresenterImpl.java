/*
 * Runs the account-registration screen's server checks and social sign-in, reporting each result
 * back to the view given at construction. checkRegisterState asks the account service whether an
 * account exists. wxLogin and qqLogin start third-party authorization through UMLoginService and
 * show loading until it ends. Only a completed QQ authorization goes further: its openid is
 * checked for a bound account. A bound account fills the shared current user and opens the main
 * screen; otherwise the bind-phone screen opens. The view is cast to Context to start activities,
 * so it must be an Android Context.
 */
package com.norbetro.print.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.bean.account.RegisterStateResp;
import com.norbetro.print.bean.bind.QQBindStateResp;
import com.norbetro.print.bean.login.LoginResp;
import com.norbetro.print.bean.login.QQAuthResp;
import com.norbetro.print.network.AccountInterfaces;
import com.norbetro.print.network.HttpClient;
import com.norbetro.print.presenter.IRegisterPresenter;
import com.norbetro.print.service.UMLoginService;
import com.norbetro.print.ui.account.bind.WXBindPhoneActivity;
import com.norbetro.print.ui.account.regist.RegisterView;
import com.norbetro.print.utils.api.ApiAccount;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterPresenterImpl extends BasePresenterImpl implements IRegisterPresenter {

    /**
     * Receives every loading, result and failure callback; it is also the Context used to launch
     * activities.
     */
    private RegisterView registerView;

    public RegisterPresenterImpl(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public void checkRegisterState(String account) {
        Call<RegisterStateResp> call = HttpClient.getService(AccountInterfaces.class).checkRegisterState(account);
        registerView.showLoading();
        call.enqueue(new Callback<RegisterStateResp>() {
            @Override
            public void onResponse(Call<RegisterStateResp> call, Response<RegisterStateResp> response) {
                registerView.hideLoading();
                // Only ret == 1 counts as registered. A null body, such as from an HTTP error
                // response, is treated as not registered rather than as a failure.
                if (response != null && response.body() != null && response.body().getRet() == 1) {
                    registerView.isRegistered(response.body());
                } else {
                    registerView.notRegister();
                }
            }

            @Override
            public void onFailure(Call<RegisterStateResp> call, Throwable t) {
                registerView.hideLoading();
                // Only transport failures reach here; server-side errors are reported through
                // notRegister instead.
                registerView.checkRegisterStateFailed();
            }
        });
    }


    /**
     * wechat authorization
     */
    @Override
    public void wxLogin(Context activity) {
        // Each callback only shows or hides the loading indicator; the authorization map is not
        // read here.
        new UMLoginService().getWXAuthInfo(activity, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                registerView.showLoading();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                registerView.hideLoading();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                registerView.hideLoading();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                registerView.hideLoading();
            }
        });
    }

    /**
     * QQ authorization
     */
    @Override
    public void qqLogin(Context activity) {
        new UMLoginService().getQQAuthInfo(activity, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                registerView.showLoading();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Loading is hidden before the bind check starts, so no indicator is shown while
                // that request runs.
                registerView.hideLoading();

                // The full authorization map is passed on, both for its openid and to build the
                // payload for the bind screen.
                checkQQBindState(map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                registerView.hideLoading();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                registerView.hideLoading();
            }


        });
    }

    private void checkQQBindState(Map<String, String> map) {
        // Built before the request and kept final so the anonymous callback can put it in the bind
        // intent.
        final QQAuthResp qqAuthResp = new QQAuthResp(map);

        // Without an openid no request is made and nothing happens, so the user stays on this
        // screen with no message.
        if (map.containsKey("openid")) {
            request(ApiAccount.isBindQQ(map.get("openid")), this, new BasePresenterImpl.OnStringResponse() {
                @Override
                public void onResponse(String json) {
                    QQBindStateResp qqBindStateResp = parseJson(json, QQBindStateResp.class);

                    // A JSON body that fails to parse, or a false result, is handled as unbound
                    // and leads to the bind screen.
                    if (qqBindStateResp != null && qqBindStateResp.isResult()) {
                        //save userinfo
                        saveUserInfo(qqBindStateResp);

                        //jump to home page

                        RegisterPresenterImpl.this.goToMain();
                    } else {
                        Intent bindIntent = new Intent((Context) registerView, WXBindPhoneActivity.class);
                        // The whole QQ authorization result travels under the "qq_bind_resp" extra
                        // for the bind screen to read.
                        bindIntent.putExtra("qq_bind_resp", qqAuthResp);
                        ((Context) registerView).startActivity(bindIntent);
                    }
                }
            });
        }
    }

    /**
     * Copies login data into the shared user from YDApplication.getCurrentUser(). The user name comes
     * from the account argument, not from the response.
     */
    private void saveUserInfo(LoginResp resp, String account) {
        LoginResp.DataBean data = resp.getData();
        UserBean userInfo = YDApplication.getCurrentUser();

        userInfo.setUserId(String.valueOf(data.getUserId()));
        userInfo.setUserStatus(data.getUserStatus());
        userInfo.setUserAccess(data.getUserAccess());
        userInfo.setUserMID(String.valueOf(data.getMajorId()));
        userInfo.setUserType(data.getUserType());
        userInfo.setToken(data.getToken());
        userInfo.setUserAccessToken(data.getUserAccessToken());
        userInfo.setJsToken(data.getJsToken());
        userInfo.setUserName(account);
        userInfo.setUserNick(data.getUserNick());
        userInfo.setUserAvatar(data.getUserHeaderImg());
        userInfo.setAuthenStatus(data.getAuthenStatus());
        userInfo.setUserBirth(data.getBirthday());

    }

    /**
     * Writes only the id, status, access, major id, type and token fields into the shared current
     * user. Nickname, avatar and the remaining fields are left as they were.
     */
    private void saveUserInfo(QQBindStateResp resp) {
        QQBindStateResp.DataBean data = resp.getData();
        UserBean userInfo = YDApplication.getCurrentUser();

        userInfo.setUserId(String.valueOf(data.getUserId()));
        userInfo.setUserStatus(data.getUserStatus());
        userInfo.setUserAccess(data.getUserAccess());
        userInfo.setUserMID(String.valueOf(data.getMajorId()));
        userInfo.setUserType(data.getUserType());
        userInfo.setToken(data.getToken());
        userInfo.setUserAccessToken(data.getUserAccessToken());

        // Clears the first-update flag in app config once a bound account is loaded.
        new AppConfigBean(YDApplication.getInstance().getApplicationContext()).setFirstUpdate(false);
    }

    private void goToMain() {
        Intent intent = new Intent((Context) registerView, MainActivity.class);
        // CLEAR_TASK with NEW_TASK clears the existing back stack, so Back from the main screen
        // cannot return to registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((Context) registerView).startActivity(intent);
    }
}

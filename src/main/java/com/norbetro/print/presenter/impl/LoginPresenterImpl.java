/*
 * Drives the login screen for phone-and-password, study-account and third-party logins, reporting
 * everything through an ILoginView that must also be a Context. Phone logins start in
 * checkRegisterState, which validates the input and asks the server whether the number is
 * registered before calling login. login repeats the same checks because it can also be called
 * directly. Each successful response is copied by one of three saveUserInfo overloads into the
 * shared UserBean from YDApplication.getCurrentUser, and the app config's first-update flag is
 * cleared. The QQ path authorizes through UMLoginService, then either opens the main screen or
 * sends the user to bind a phone.
 */
package com.norbetro.print.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.RegexUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.bean.bind.QQBindStateResp;
import com.norbetro.print.bean.login.CheckRegisterResp;
import com.norbetro.print.bean.login.LoginForStudyResp;
import com.norbetro.print.bean.login.NewLoginResp;
import com.norbetro.print.bean.login.QQAuthResp;
import com.norbetro.print.presenter.ILoginPresenter;
import com.norbetro.print.service.UMLoginService;
import com.norbetro.print.ui.account.bind.WXBindPhoneActivity;
import com.norbetro.print.ui.account.login.ILoginView;
import com.norbetro.print.utils.Constants;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiAccount;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class LoginPresenterImpl extends BasePresenterImpl implements ILoginPresenter {

    /**
     * Receives all feedback; checkQQBindState and goToMain cast it to Context to start activities,
     * so it must be an Activity or other Context or those casts throw ClassCastException.
     */
    private ILoginView loginView;

    public LoginPresenterImpl(ILoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void checkRegisterState(final String phone, final String pwd) {
        // Validation runs before any network call, in the order phone format, empty password,
        // password length; each failure shows one message and returns.
        if (!RegexUtils.isMobileSimple(phone)) {
            loginView.showMsg("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            loginView.showMsg("请输入密码");
            return;
        }
        // Accepted lengths are 4 through Constants.MAX_PWD_LENGTH inclusive, so a three-character
        // password such as "abc" is rejected here.
        if (pwd.length() < 4 || pwd.length() > Constants.MAX_PWD_LENGTH) {
            loginView.showMsg("请输入正确密码");
            return;
        }
        loginView.showLoading();
        String url = UrlsDotNet.getCheckRegistStateUrl(phone);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error only the loading indicator is hidden; no message is shown.
                loginView.hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                loginView.hideLoading();
                CheckRegisterResp resp = parseJson(response, CheckRegisterResp.class);
                // Only ret 1 counts as registered; anything else, including an unparsable body, is
                // reparsed as a DotNetResponse to tell ret 2 (shown as unregistered) apart from
                // every other failure.
                if (resp == null || resp.getRet() != 1) {
                    DotNetResponse dotNetResponse = parseJson(response, DotNetResponse.class);
                    if (dotNetResponse != null && dotNetResponse.getRet() == 2) {
                        loginView.showMsg("手机号未注册");
                    } else {
                        loginView.showMsg("手机号或密码错误");
                    }
                    return;
                }
                // Only a registered number reaches login, which re-runs the same validation before
                // sending the credentials.
                login(phone, pwd);
            }
        });
    }

    @Override
    public void login(String phone, String pwd) {
        if (!RegexUtils.isMobileSimple(phone)) {
            loginView.showMsg("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            loginView.showMsg("请输入密码");
            return;
        }
        // Same 4-to-MAX_PWD_LENGTH rule as checkRegisterState, repeated because login is also a
        // public entry point.
        if (pwd.length()<4 || pwd.length()>Constants.MAX_PWD_LENGTH) {
            loginView.showMsg("请输入正确密码");
            return;
        }
        loginView.showLoading();
        String url = Urls.getNewAppLoginUrl(phone, pwd);

        // Only the success body is handled in this callback, through BasePresenterImpl's request
        // helper.
        request(url, this, new OnStringResponse() {

            @Override
            public void onResponse(String response) {
                loginView.hideLoading();
                NewLoginResp resp = parseJson(response, NewLoginResp.class);
                // A null parse result shows a generic wrong-credentials toast rather than any
                // server text.
                if (resp == null) {
                    Tools.makeToast(YDApplication.getInstance().getApplicationContext(), "账号或密码错误");
                } else if (resp.isResult()) {
                    // User status 1 is the only one that logs in; user fields are saved before
                    // loginSuccess, so the view sees a filled UserBean.
                    if (resp.getData().getUserStatus() == 1) {
                        saveUserInfo(resp, phone);
                        loginView.loginSuccess();
                        new AppConfigBean(YDApplication.getInstance().getApplicationContext()).setFirstUpdate(false);
                    } else {
                        Tools.makeToast(YDApplication.getInstance().getApplicationContext(), "账号已冻结，请更换绑定号码");
                    }
                } else {
                    // When result is false, the server's own message is shown.
                    Tools.makeToast(YDApplication.getInstance().getApplicationContext(), resp.getMsg());
                }
            }
        });
    }

    @Override
    public void wxLogin(Context context) {
        // A new UMLoginService is made per call; this listener only logs each stage and toggles
        // loading, with complete, error and cancel all hiding it.
        UMLoginService umLoginService = new UMLoginService();
        umLoginService.getWXAuthInfo(context, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e("app-log.example", "wx START");
                loginView.showLoading();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.e("app-log.example", "wx complete");
                loginView.hideLoading();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e("app-log.example", "wx error"+throwable.getMessage());
                throwable.printStackTrace();
                loginView.hideLoading();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e("app-log.example", "wx cancel");
                loginView.hideLoading();
            }
        });
    }

    @Override
    public void qqLogin(Context context) {
        UMLoginService umLoginService = new UMLoginService();
        umLoginService.getQQAuthInfo(context, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                loginView.showLoading();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                loginView.hideLoading();
                // Loading is hidden before the bind check, whose request does not show loading
                // again.
                checkQQBindState(map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                loginView.hideLoading();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                loginView.hideLoading();
            }
        });
    }

    /**
     * Looks up whether the QQ openid in the auth map is bound to an account; without an "openid"
     * key nothing happens and no message is shown.
     */
    private void checkQQBindState(Map<String, String> map) {
        // Built before the request so the bind screen can receive the whole auth map as one extra.
        final QQAuthResp qqAuthResp = new QQAuthResp(map);
        if (map.containsKey("openid")) {
            String openid = map.get("openid");
            request(ApiAccount.isBindQQ(openid), this, new OnStringResponse() {

                @Override
                public void onResponse(String response) {
                    QQBindStateResp resp = parseJson(response, QQBindStateResp.class);
                    // A bound account is saved into the shared user and the app jumps straight to
                    // the main screen.
                    if (resp != null && resp.isResult()) {
                        saveUserInfo(resp);
                        goToMain();
                    } else {
                        // Not bound yet: let the user bind a phone number first
                        Intent intent = new Intent((Context) loginView, WXBindPhoneActivity.class);
                        // The bind screen gets the QQ auth data under "qq_bind_resp", so
                        // QQAuthResp must be storable as an Intent extra.
                        intent.putExtra("qq_bind_resp", qqAuthResp);
                        ((Context) loginView).startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Copies the phone-login response into the shared UserBean; numeric ids become strings with
     * String.valueOf, e.g. userId 42 becomes "42", and the phone number is stored as the user
     * name.
     */
    private void saveUserInfo(NewLoginResp resp, String phone) {
        NewLoginResp.DataBean data = resp.getData();
        UserBean userBean = YDApplication.getCurrentUser();
        userBean.setUserId(String.valueOf(data.getUserId()));
        userBean.setUserStatus(data.getUserStatus());
        userBean.setUserAccess(data.getUserAccess());
        userBean.setUserMID(String.valueOf(data.getMajorId()));
        userBean.setUserType(data.getUserType());
        userBean.setToken(data.getToken());
        userBean.setUserAccessToken(data.getUserAccessToken());
        userBean.setJsToken(data.getJsToken());
        userBean.setUserName(phone);
        userBean.setUserNick(data.getUserNick());
        userBean.setUserAvatar(data.getUserHeaderImg());
        userBean.setAuthenStatus(data.getAuthenStatus());
        userBean.setUserBirth(data.getBirthday());
        // School is optional; without it the library school fields keep whatever values the
        // UserBean already had.
        if (data.getSchool() != null) {
            userBean.setLibrarySchoolId(String.valueOf(data.getSchool().getSchoolId()));
            userBean.setLibrarySchoolName(String.valueOf(data.getSchool().getSchoolName()));
        }
    }

    /**
     * The QQ variant copies only the id, status, access, major, type and token fields, and clears
     * the first-update flag itself because checkQQBindState does not.
     */
    private void saveUserInfo(QQBindStateResp resp) {
        QQBindStateResp.DataBean data = resp.getData();
        UserBean userBean = YDApplication.getCurrentUser();
        userBean.setUserId(String.valueOf(data.getUserId()));
        userBean.setUserStatus(data.getUserStatus());
        userBean.setUserAccess(data.getUserAccess());
        userBean.setUserMID(String.valueOf(data.getMajorId()));
        userBean.setUserType(data.getUserType());
        userBean.setToken(data.getToken());
        userBean.setUserAccessToken(data.getUserAccessToken());
        new AppConfigBean(YDApplication.getInstance().getApplicationContext()).setFirstUpdate(false);
    }

    private void goToMain() {
        Intent intent = new Intent((Context) loginView, MainActivity.class);
        // NEW_TASK plus CLEAR_TASK removes the login screens from the back stack, so Back from the
        // main screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((Context) loginView).startActivity(intent);
    }

    /**
     * Logs in with only a phone number against the study endpoint; its response nests ret and the
     * user data one level deeper than NewLoginResp.
     */
    public void loginForStudy(final String phone) {
        loginView.showLoading();
        request(ApiAccount.loginForStudyUrl(phone), this, new OnStringResponse() {

            @Override
            public void onResponse(String response) {
                loginView.hideLoading();
                LoginForStudyResp resp = parseJson(response, LoginForStudyResp.class);
                // Success needs a parsed body and inner ret 1; then status 1 logs in and any other
                // status shows the frozen-account toast.
                if (resp != null && resp.getData().getRet() == 1) {
                    if (resp.getData().getData().getUserStatus() == 1) {
                        loginView.loginSuccess();
                        saveUserInfo(resp, phone);
                        new AppConfigBean(YDApplication.getInstance().getApplicationContext()).setFirstUpdate(false);
                    } else {
                        Tools.makeToast(YDApplication.getInstance().getApplicationContext(), "账号已冻结，请更换绑定号码");
                    }
                } else {
                    // On failure the body is reparsed as DotNetResponse: unparsable gives a
                    // generic toast, ret 100010 hands control to loginFailed, and any other ret
                    // shows the text of its data field.
                    DotNetResponse dotNetResponse = parseJson(response, DotNetResponse.class);
                    if (dotNetResponse == null) {
                        Tools.makeToast(YDApplication.getInstance().getApplicationContext(), "登录失败");
                    } else if (dotNetResponse.getRet() == 100010) {
                        loginView.loginFailed();
                    } else {
                        Tools.makeToast(YDApplication.getInstance().getApplicationContext(), dotNetResponse.getData().toString());
                    }
                }
            }
        });
    }

    /**
     * Same mapping as the phone-login overload, but without the school fields.
     */
    private void saveUserInfo(LoginForStudyResp resp, String phone) {
        LoginForStudyResp.DataBeanX.DataBean data = resp.getData().getData();
        UserBean userBean = YDApplication.getCurrentUser();
        userBean.setUserId(String.valueOf(data.getUserId()));
        userBean.setUserStatus(data.getUserStatus());
        userBean.setUserAccess(data.getUserAccess());
        userBean.setUserMID(String.valueOf(data.getMajorId()));
        userBean.setUserType(data.getUserType());
        userBean.setToken(data.getToken());
        userBean.setUserAccessToken(data.getUserAccessToken());
        userBean.setJsToken(data.getJsToken());
        userBean.setUserName(phone);
        userBean.setUserNick(data.getUserNick());
        userBean.setUserAvatar(data.getUserHeaderImg());
        userBean.setAuthenStatus(data.getAuthenStatus());
        userBean.setUserBirth(data.getBirthday());
    }
}

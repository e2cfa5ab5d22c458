/*
 * Backs the SMS-code screen: sending a code, verifying it, registering an account and resetting a
 * password. Each action shows loading before its request and hides it first in the callback,
 * before any result handling. Sending and checking use typed Retrofit calls returning
 * DotNetResponse. Registering and resetting go through the base class's string request with a URL
 * from UrlsDotNet and parse the JSON text themselves. ret == 1 is the success value in every
 * branch. Only registration writes into the shared current user, setting the id and tokens the
 * next screens depend on.
 */
package com.norbetro.print.presenter.impl;

import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.network.AccountInterfaces;
import com.norbetro.print.network.HttpClient;
import com.norbetro.print.presenter.ISmSCodePresenter;
import com.norbetro.print.ui.account.regist.SmsCodeView;
import com.norbetro.print.utils.UrlsDotNet;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsCodePresenterImpl extends BasePresenterImpl implements ISmSCodePresenter {

    /**
     * All results go here; it must stay valid until the asynchronous callbacks finish.
     */
    private SmsCodeView smsCodeView;

    public SmsCodePresenterImpl(SmsCodeView smsCodeView) {
        this.smsCodeView = smsCodeView;
    }

    @Override
    public void sendSmsCode(String phone) {
        smsCodeView.showLoading();
        Call<DotNetResponse> call = HttpClient.getService(AccountInterfaces.class).sendSmsCode(phone);

        call.enqueue(new Callback<DotNetResponse>() {
            @Override
            public void onResponse(Call<DotNetResponse> call, Response<DotNetResponse> response) {
                smsCodeView.hideLoading();

                if (response == null || response.body() == null
                        || response.body().getRet() != 1) {
                    // The failure message falls back to the network-failure string when there is
                    // no body or no data. Otherwise the server's data, converted with toString, is
                    // shown.
                    if (response == null || response.body() == null || response.body().getData() == null) {
                        smsCodeView.showMsg(YDApplication.getInstance().getResources().getString(R.string.common_net_failed));
                    } else {
                        smsCodeView.showMsg(response.body().getData().toString());
                    }
                    smsCodeView.sendSmsCodeFailed();
                } else {
                    // Fixed confirmation text shown before the success callback.
                    smsCodeView.showMsg("验证码已发送，请注意查收手机短信");
                    smsCodeView.sendSmsCodeSuccess();
                }
            }

            @Override
            public void onFailure(Call<DotNetResponse> call, Throwable t) {
                smsCodeView.hideLoading();
                smsCodeView.showMsg(YDApplication.getInstance().getResources().getString(R.string.common_net_failed));
                smsCodeView.sendSmsCodeFailed();
            }
        });
    }

    @Override
    public void checkSmsCode(String phone, String validCode) {
        smsCodeView.showLoading();
        Call<DotNetResponse> call = HttpClient.getService(AccountInterfaces.class).checkSmsCode(phone, validCode);

        call.enqueue(new Callback<DotNetResponse>() {
            @Override
            public void onResponse(Call<DotNetResponse> call, Response<DotNetResponse> response) {
                smsCodeView.hideLoading();
                // A missing body is reported the same way as a wrong code, not as a network
                // failure.
                if (response == null || response.body() == null) {
                    smsCodeView.checkSmsCodeFailed();
                    smsCodeView.showMsg("验证码错误");
                } else if (response.body().getRet() == 1) {
                    smsCodeView.checkSmsCodeSuccess();
                } else {
                    smsCodeView.checkSmsCodeFailed();
                    smsCodeView.showMsg("验证码错误");
                }
            }

            @Override
            public void onFailure(Call<DotNetResponse> call, Throwable t) {
                smsCodeView.hideLoading();
                smsCodeView.showMsg(YDApplication.getInstance().getResources().getString(R.string.common_net_failed));
                // Unlike the onResponse failure paths, the message is shown before the failure
                // callback here.
                smsCodeView.checkSmsCodeFailed();
            }
        });

    }

    @Override
    public void register(String account, String pwd, String validCode) {
        smsCodeView.showLoading();
        request(UrlsDotNet.getRegistUrl(account, pwd, validCode), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                smsCodeView.hideLoading();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws if "ret" is missing or not numeric. The catch below then
                    // reports a network failure and calls registerFailed.
                    int ret = jsonObject.getInt("ret");
                    if (ret == 1) {
                        String data = jsonObject.getString("data");
                        // The "data" value is read as a string and parsed again as a nested JSON
                        // object holding the new user's fields.
                        JSONObject userJson = new JSONObject(data);
                        String userId = userJson.getString("user_id");
                        // read only to require the field; the value is not stored
                        userJson.getString("user_access_token");
                        // Every field is read before any setter runs. A missing field therefore
                        // throws to the catch and leaves the current user unchanged.
                        String jsToken = userJson.getString("jstoken");
                        String token = userJson.getString("token");

                        // Updates only the id and the two tokens on the shared user; other user
                        // fields are not touched.
                        UserBean userInfo = YDApplication.getCurrentUser();
                        userInfo.setUserId(userId);
                        userInfo.setJsToken(jsToken);
                        userInfo.setToken(token);
                        smsCodeView.registerSuccess();
                    } else if (ret == 100003) {
                        smsCodeView.registerFailed();
                    } else {
                        String msg = jsonObject.getString("data");
                        smsCodeView.showMsg(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    smsCodeView.showMsg(YDApplication.getInstance().getResources().getString(R.string.common_net_failed));
                    smsCodeView.registerFailed();
                }
            }
        });
    }

    @Override
    public void changePwd(String account, String pwd, String validCode) {
        smsCodeView.showLoading();
        request(UrlsDotNet.getResetPwdUrl(account, pwd, validCode), this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                smsCodeView.hideLoading();
                // Only ret == 1 calls changePwdSuccess. Other codes show the server's data, or the
                // network-failure text when it is absent, as the message without a failure
                // callback, and a null parse result does nothing.
                DotNetResponse dotNetResponse = new Gson().fromJson(response, DotNetResponse.class);
                if (dotNetResponse != null) {
                    if (dotNetResponse.getRet() == 1) {
                        smsCodeView.showMsg("修改成功");
                        smsCodeView.changePwdSuccess();
                    } else {
                        smsCodeView.showMsg(dotNetResponse.getData() == null
                                ? YDApplication.getInstance().getResources().getString(R.string.common_net_failed)
                                : dotNetResponse.getData().toString());
                    }
                }
            }
        });
    }
}

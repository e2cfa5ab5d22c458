/*
 * Checks over Retrofit whether a phone number is registered and reports one of three outcomes to
 * ForgetPwdView. The call is wrapped in showLoading and hideLoading.
 */
package com.norbetro.print.presenter.impl;

import com.norbetro.print.bean.account.RegisterStateResp;
import com.norbetro.print.network.AccountInterfaces;
import com.norbetro.print.network.HttpClient;
import com.norbetro.print.presenter.IForgetPwdPresenter;
import com.norbetro.print.ui.account.pwd.ForgetPwdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPwdPresenterImpl extends BasePresenterImpl implements IForgetPwdPresenter {

    private ForgetPwdView forgetPwdView;

    public ForgetPwdPresenterImpl(ForgetPwdView view) {
        this.forgetPwdView = view;
    }

    @Override
    public void checkRegisterState(String phoneNum) {
        AccountInterfaces accountInterfaces = HttpClient.getService(AccountInterfaces.class);
        Call<RegisterStateResp> call = accountInterfaces.checkRegisterState(phoneNum);
        // The loader is shown before enqueue and hidden first in both callbacks, so every finished
        // call clears it.
        forgetPwdView.showLoading();
        call.enqueue(new Callback<RegisterStateResp>() {
            @Override
            public void onResponse(Call<RegisterStateResp> call, Response<RegisterStateResp> response) {
                forgetPwdView.hideLoading();
                // A reply with no body or with a ret other than 1 counts as not registered; only
                // ret 1 passes the body on to the view.
                if (response == null || response.body() == null || response.body().getRet() != 1) {
                    forgetPwdView.notRegister();
                } else {
                    forgetPwdView.isRegistered(response.body());
                }
            }

            @Override
            public void onFailure(Call<RegisterStateResp> call, Throwable t) {
                // Network and conversion failures get their own callback, kept separate from the
                // not-registered case.
                forgetPwdView.hideLoading();
                forgetPwdView.checkRegisterStateFailed();
            }
        });
    }
}

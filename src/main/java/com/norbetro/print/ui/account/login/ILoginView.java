/*
 * Callbacks the sign-in logic uses to drive the screen: progress, messages and the outcome.
 */
package com.norbetro.print.ui.account.login;

/**
 * The sign-in screen as LoginPresenterImpl drives it.
 */
public interface ILoginView {

    void showLoading();

    void hideLoading();

    void showMsg(String msg);

    void loginSuccess();

    void loginFailed();
}

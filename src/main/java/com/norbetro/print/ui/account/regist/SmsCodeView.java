/*
 * Callbacks by which a presenter reports to the SMS code screen on sending and checking a code,
 * registering, changing the password, the loading state and messages.
 */
package com.norbetro.print.ui.account.regist;

/**
 * The SMS code screen as SmsCodePresenterImpl drives it.
 */
public interface SmsCodeView {

    void sendSmsCodeSuccess();

    void sendSmsCodeFailed();

    void checkSmsCodeSuccess();

    void checkSmsCodeFailed();

    void registerSuccess();

    void registerFailed();

    void changePwdSuccess();

    void changePwdFailed();

    void showLoading();

    void hideLoading();

    void showMsg(String msg);
}

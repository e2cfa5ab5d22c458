/*
 * Callbacks that the password-reset screen offers its presenter, covering registration-check
 * results, loading state and messages.
 */
package com.norbetro.print.ui.account.pwd;

import com.norbetro.print.bean.account.RegisterStateResp;

public interface ForgetPwdView {

    void checkRegisterStateFailed();

    void isRegistered(RegisterStateResp response);

    void notRegister();

    void showLoading();

    void hideLoading();

    void showMsg(String msg);
}

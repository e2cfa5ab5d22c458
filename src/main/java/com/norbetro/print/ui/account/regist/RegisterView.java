package com.norbetro.print.ui.account.regist;

import com.norbetro.print.ui.account.pwd.ForgetPwdView;

/**
 * The register screen as RegisterPresenterImpl drives it: the same phone-state callbacks as the
 * forgotten-password screen (checkRegisterStateFailed, isRegistered, notRegister, showLoading,
 * hideLoading, showMsg).
 */
public interface RegisterView extends ForgetPwdView {
}

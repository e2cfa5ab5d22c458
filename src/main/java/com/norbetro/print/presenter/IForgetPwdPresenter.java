/*
 * Presenter contract for checking whether a phone number is registered during password recovery.
 */
package com.norbetro.print.presenter;

public interface IForgetPwdPresenter {

    void checkRegisterState(String phoneNum);
}

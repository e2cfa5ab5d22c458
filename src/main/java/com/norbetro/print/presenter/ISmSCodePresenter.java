/*
 * Presenter contract for SMS codes: sending and checking them, and using one to register or change
 * a password.
 */
package com.norbetro.print.presenter;

public interface ISmSCodePresenter {

    void sendSmsCode(String phoneNum);

    void register(String phoneNumber, String pwd, String smsCode);

    void checkSmsCode(String phoneNumber, String smsCode);

    void changePwd(String phoneNum, String pwd, String smsCode);
}

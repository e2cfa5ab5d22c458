/*
 * Presenter contract for registration: wxLogin, qqLogin and a phone registration state check.
 */
package com.norbetro.print.presenter;

import android.content.Context;

public interface IRegisterPresenter {

    void wxLogin(Context context);

    void qqLogin(Context context);

    void checkRegisterState(String phone);
}

/*
 * Presenter contract for phone and password login, the wxLogin and qqLogin entry points, and
 * registration checks.
 */
package com.norbetro.print.presenter;

import android.content.Context;

public interface ILoginPresenter {

    void wxLogin(Context context);

    void qqLogin(Context context);

    void login(String phone, String pwd);

    void checkRegisterState(String phone, String pwd);
}

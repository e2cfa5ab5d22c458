/*
 * Holds a single int code; an unset ret stays 0, which is not the success value.
 */
package com.norbetro.print.bean.login;

/**
 * .NET check of a login/registration: ret 1 means success.
 */
public class CheckRegisterResp {

    private int ret;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}

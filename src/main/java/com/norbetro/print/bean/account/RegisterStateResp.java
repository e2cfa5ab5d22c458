/*
 * Holds the single ret code; an unset ret reads 0, not 1.
 */
package com.norbetro.print.bean.account;

/**
 * .NET "is this phone registered" answer: ret 1 means registered.
 */
public class RegisterStateResp {

    private int ret;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}

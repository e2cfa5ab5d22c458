/*
 * Holds the integer ret code and the string data payload of the old sign-in answer, both set and
 * read through plain accessors.
 */
package com.norbetro.print.bean;

/**
 * .NET old sign-in answer {ret, data}.
 */
public class SignInResponse {

    private int ret;
    private String data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

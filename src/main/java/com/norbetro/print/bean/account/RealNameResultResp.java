/*
 * Holds the outcome of real-name verification as a boolean result and a message string, both plain
 * fields with accessors.
 */
package com.norbetro.print.bean.account;

/**
 * Result of real-name verification.
 */
public class RealNameResultResp {

    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Holds the withdrawal-limit reply: a success flag, a message and the remaining amount, each
 * returned unchanged by its getter.
 */
package com.norbetro.print.bean.purse;

/**
 * Amount (yuan) the user may still withdraw today.
 */
public class WithDrawLeftResp {

    private boolean result;
    private String msg;
    /**
     * A float stores amounts in binary, so values such as 0.1 are held only approximately.
     */
    private float data;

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

    public float getData() {
        return data;
    }

    public void setData(float data) {
        this.data = data;
    }
}

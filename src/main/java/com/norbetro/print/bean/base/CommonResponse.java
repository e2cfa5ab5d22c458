/*
 * Holds a success flag, a message and a payload, all set and read through plain accessors with no
 * checks.
 */
package com.norbetro.print.bean.base;

/**
 * New Java server envelope {result, msg, data} with data as a string: result true is success.
 */
public class CommonResponse {

    private boolean result;
    private String msg;
    /**
     * Kept as raw text that nothing here parses, so the caller must decode any structure inside
     * it.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

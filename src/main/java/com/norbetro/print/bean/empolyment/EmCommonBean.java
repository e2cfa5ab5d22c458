/*
 * Holds a success flag, a message and one int value.
 */
package com.norbetro.print.bean.empolyment;

/**
 * Employment envelope with an int data (a count).
 */
public class EmCommonBean {

    private boolean result;
    private String msg;
    /**
     * Defaults to 0, so a failed or unfilled answer reads the same as a real count of 0; check
     * result first.
     */
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}

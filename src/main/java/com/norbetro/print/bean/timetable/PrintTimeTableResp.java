/*
 * Holds only a success flag and a message text; result stays false and msg null until set.
 */
package com.norbetro.print.bean.timetable;

/**
 * Result of exporting the timetable to the user's files.
 */
public class PrintTimeTableResp {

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

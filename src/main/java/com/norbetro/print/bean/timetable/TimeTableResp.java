/*
 * Holds only a success flag and a message; result reads false and msg null until set, so an
 * unfilled reply looks like a failure.
 */
package com.norbetro.print.bean.timetable;

/**
 * Result of logging in to the school academic system and importing the timetable.
 */
public class TimeTableResp {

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

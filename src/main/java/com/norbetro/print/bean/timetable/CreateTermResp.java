/*
 * Holds a success flag, a message and a DataBean carrying the new semester id.
 */
package com.norbetro.print.bean.timetable;

/**
 * Semester created for the user: data.semesterId.
 */
public class CreateTermResp {

    private boolean result;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so a reply without the id reads 0; data itself is null until set, and
         * getData().getSemesterId() does not guard against that.
         */
        private int semesterId;

        public int getSemesterId() {
            return semesterId;
        }

        public void setSemesterId(int semesterId) {
            this.semesterId = semesterId;
        }
    }
}

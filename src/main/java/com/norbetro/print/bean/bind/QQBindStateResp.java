/*
 * Holds a success flag, a message and the signed-in user record, which is the LoginUserBean with
 * one extra int field.
 */
package com.norbetro.print.bean.bind;

import com.norbetro.print.bean.login.LoginUserBean;

/**
 * QQ login / bind answer: the signed-in user. isnewregister 1 marks a new account.
 */
public class QQBindStateResp {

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

    public static class DataBean extends LoginUserBean {

        /**
         * Defaults to 0 when never set, which reads as not a new account.
         */
        private int isnewregister;

        public int getIsnewregister() {
            return isnewregister;
        }

        public void setIsnewregister(int isnewregister) {
            this.isnewregister = isnewregister;
        }
    }
}

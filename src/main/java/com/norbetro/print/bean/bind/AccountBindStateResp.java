/*
 * Holds a success flag and one record with two int states, one for each account type.
 */
package com.norbetro.print.bean.bind;

/**
 * WeChat and QQ binding state; 0 means not bound.
 */
public class AccountBindStateResp {

    private boolean result;
    /**
     * Null until set, so check it before reading either state.
     */
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int defaults to 0, so a record whose states were never set reads as not bound for
         * both accounts.
         */
        private int wxBindState;
        private int qqBindState;

        public int getWxBindState() {
            return wxBindState;
        }

        public void setWxBindState(int wxBindState) {
            this.wxBindState = wxBindState;
        }

        public int getQqBindState() {
            return qqBindState;
        }

        public void setQqBindState(int qqBindState) {
            this.qqBindState = qqBindState;
        }
    }
}

/*
 * Holds a failed-withdrawal reply as plain fields with getters and setters: a result flag and a
 * message at the top, and the status code with its text nested in DataBean.
 */
package com.norbetro.print.bean.purse;

/**
 * Reason of a failed withdrawal: remarkStatus 1 means the account did not match.
 */
public class WithDrawFailedResp {

    /**
     * False until set, so a reply built without it reads as not successful.
     */
    private boolean result;
    private String msg;
    /**
     * Null until set, so callers must check it before reading remarkStatus or remark.
     */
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
         * Zero until set, which differs from the account-mismatch value 1.
         */
        private int remarkStatus;
        private String remark;

        public int getRemarkStatus() {
            return remarkStatus;
        }

        public void setRemarkStatus(int remarkStatus) {
            this.remarkStatus = remarkStatus;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}

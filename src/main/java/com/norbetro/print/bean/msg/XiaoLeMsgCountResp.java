/*
 * Holds a reply with the unread count of assistant messages: a result flag and a DataBean whose
 * count is a string.
 */
package com.norbetro.print.bean.msg;

/**
 * Number of unread XiaoLe assistant messages (a numeric string).
 */
public class XiaoLeMsgCountResp {

    private boolean result;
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
         * Must be parsed before use; Integer.parseInt on null or on non-digit text throws
         * NumberFormatException, so check data and the string first.
         */
        private String unReadCount;

        public String getUnReadCount() {
            return unReadCount;
        }

        public void setUnReadCount(String unReadCount) {
            this.unReadCount = unReadCount;
        }
    }
}

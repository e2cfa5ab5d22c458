/*
 * Holds a numeric ret code and a DataBean with two reward values; there is no boolean result or
 * msg field, unlike the sibling responses.
 */
package com.norbetro.print.bean.share;

/**
 * Coins given for registering and for inviting (.NET response, ret 1 means success).
 */
public class ShareReward {

    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both values are Strings, so arithmetic needs parsing, and Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        private String reglebi;
        private String reclebi;

        public String getReglebi() {
            return reglebi;
        }

        public void setReglebi(String reglebi) {
            this.reglebi = reglebi;
        }

        public String getReclebi() {
            return reclebi;
        }

        public void setReclebi(String reclebi) {
            this.reclebi = reclebi;
        }
    }
}

/*
 * Wraps the start answer of real-name verification in a result flag and a data holder of three
 * plain strings, which are set and read through accessors without checks.
 */
package com.norbetro.print.bean.account;

/**
 * Start of real-name verification: data.response is the page opened in Alipay, data.bizno the
 * verification number.
 */
public class RealNameResp {

    private boolean result;
    /**
     * Null until set; check it before reading response or bizno.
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

        private String response;
        /**
         * Stored as given; no code here ties message to the result flag.
         */
        private String message;
        private String bizno;

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getBizno() {
            return bizno;
        }

        public void setBizno(String bizno) {
            this.bizno = bizno;
        }
    }
}

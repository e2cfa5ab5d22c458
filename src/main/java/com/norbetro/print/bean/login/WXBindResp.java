/*
 * Wraps a login answer: result and msg report on the call, and data is a QQBindStateResp.DataBean
 * extended with a jsToken.
 */
package com.norbetro.print.bean.login;

import com.norbetro.print.bean.bind.QQBindStateResp;

/**
 * Login result after binding WeChat: data holds the user and its token.
 */
public class WXBindResp {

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

    /** The QQ login's user with its jsToken. */
    public static class DataBean extends QQBindStateResp.DataBean {

        /**
         * The only field this class adds; everything else in data comes from the superclass, so
         * changes there change this answer too.
         */
        private String jsToken;

        public String getJsToken() {
            return jsToken;
        }

        public void setJsToken(String jsToken) {
            this.jsToken = jsToken;
        }
    }
}

/*
 * Carries a WeChat authorisation answer: result and msg report on the call, and data holds three
 * ids as Strings. The outer class and DataBean are both Serializable, so the whole answer can be
 * written out as one object graph.
 */
package com.norbetro.print.bean.login;

import java.io.Serializable;

/**
 * WeChat authorisation of a user not yet bound. Passed to WXBindPhoneActivity as an extra, so
 * the classes are Serializable.
 */
public class WXBindStateResp implements Serializable {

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

    public static class DataBean implements Serializable {

        /**
         * The lowercase names openid, accesstoken and unionid carry into the accessors, such as
         * getOpenid and getAccesstoken, so renaming a field here also renames the accessors that
         * callers use.
         */
        private String openid;
        private String accesstoken;
        private String unionid;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getAccesstoken() {
            return accesstoken;
        }

        public void setAccesstoken(String accesstoken) {
            this.accesstoken = accesstoken;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }
    }
}

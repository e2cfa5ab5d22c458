/*
 * Nests a login answer two deep, data and then data again, with ret stored beside the inner user.
 */
package com.norbetro.print.bean.login;

/**
 * Study login by phone: data.ret 1 means success and data.data holds the user.
 */
public class LoginForStudyResp {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * A separate wrapper that places ret and the user one level below the outer data.
     */
    public static class DataBeanX {

        /**
         * Starts at 0 when not set, so an answer without ret reads as a failure.
         */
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

        /** The same user as the account interface's login answer. */
        public static class DataBean extends LoginResp.DataBean {
        }
    }
}

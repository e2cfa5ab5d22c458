/*
 * Wraps the push target check in a ret code and a data holder with the receiving user's name,
 * nickname and header image.
 */
package com.norbetro.print.bean;

/**
 * .NET push target check: the receiving user.
 */
public class UserResp {

    private int ret;
    /**
     * Null until set; check it before reading the user fields.
     */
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
         * Field and accessor names use underscores, unlike the other beans; renaming a field here
         * also means renaming its accessors and every caller of them.
         */
        private String user_name;
        private String user_nick;
        private String user_header_img;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_nick() {
            return user_nick;
        }

        public void setUser_nick(String user_nick) {
            this.user_nick = user_nick;
        }

        public String getUser_header_img() {
            return user_header_img;
        }

        public void setUser_header_img(String user_header_img) {
            this.user_header_img = user_header_img;
        }
    }
}

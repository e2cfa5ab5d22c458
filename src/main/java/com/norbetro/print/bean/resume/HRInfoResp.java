/*
 * Holds the reply describing one contact: a success flag and a DataBean with an id, a sex code, a
 * nickname and an avatar image reference. Unlike several sibling responses it has no msg field.
 */
package com.norbetro.print.bean.resume;

/**
 * The HR contact the user can chat with.
 */
public class HRInfoResp {

    private boolean result;
    /**
     * Null until set, so reading the contact without a null check fails when the reply carried
     * none.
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

        private int userId;
        /**
         * Kept as a raw int code whose values are not defined here.
         */
        private int sex;
        private String userNick;
        private String userHeaderImg;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getUserHeaderImg() {
            return userHeaderImg;
        }

        public void setUserHeaderImg(String userHeaderImg) {
            this.userHeaderImg = userHeaderImg;
        }
    }
}

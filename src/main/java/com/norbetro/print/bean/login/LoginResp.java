/*
 * Models a login answer whose data is a user bean built on LoginUserBean. It adds jsToken, nick,
 * header image, authentication status and birthday. Other answers extend this DataBean, so a field
 * added here also appears in theirs.
 */
package com.norbetro.print.bean.login;

/**
 * Login/registration result of the .NET account interface: data holds the user.
 */
public class LoginResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Subclassing gives it every LoginUserBean field, so it can be passed wherever a LoginUserBean
     * is expected.
     */
    public static class DataBean extends LoginUserBean {

        private String jsToken;
        private String userNick;
        private String userHeaderImg;
        /**
         * An int whose range is not checked; it starts at 0 when not set.
         */
        private int authenStatus;
        private String birthday;

        public String getJsToken() {
            return jsToken;
        }

        public void setJsToken(String jsToken) {
            this.jsToken = jsToken;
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

        public int getAuthenStatus() {
            return authenStatus;
        }

        public void setAuthenStatus(int authenStatus) {
            this.authenStatus = authenStatus;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}

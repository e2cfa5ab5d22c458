package com.norbetro.print.bean.login;

/**
 * Result of the app login: data holds the user, its token and school.
 */
public class NewLoginResp {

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

    public static class DataBean {

        private int userId;
        private int userStatus;
        private int userAccess;
        private int majorId;
        private int userType;
        private String token;
        private String userAccessToken;
        private String jsToken;
        private String userNick;
        private String userHeaderImg;
        private int authenStatus;
        private String birthday;
        private SchoolBean school;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public int getUserAccess() {
            return userAccess;
        }

        public void setUserAccess(int userAccess) {
            this.userAccess = userAccess;
        }

        public int getMajorId() {
            return majorId;
        }

        public void setMajorId(int majorId) {
            this.majorId = majorId;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserAccessToken() {
            return userAccessToken;
        }

        public void setUserAccessToken(String userAccessToken) {
            this.userAccessToken = userAccessToken;
        }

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

        public SchoolBean getSchool() {
            return school;
        }

        public void setSchool(SchoolBean school) {
            this.school = school;
        }

        public static class SchoolBean {

            private int schoolId;
            private String schoolName;

            public int getSchoolId() {
                return schoolId;
            }

            public void setSchoolId(int schoolId) {
                this.schoolId = schoolId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }
        }
    }
}

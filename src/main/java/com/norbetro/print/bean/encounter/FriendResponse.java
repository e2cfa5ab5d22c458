/*
 * Wraps the nearby-user response as a result flag and a flat list, with no data wrapper and no
 * msg, unlike the employment responses. Each ListBean holds one user's id, nick, header image, sex
 * code, login time, school and distance. Accessors only read and write.
 */
package com.norbetro.print.bean.encounter;

import java.util.List;

/**
 * Nearby users ("encounter") list, one ListBean per user.
 */
public class FriendResponse {

    private boolean result;
    /**
     * Null when unset, so a caller must guard before iterating.
     */
    private List<ListBean> list;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int userId;
        private String userNick;
        private String userHeaderImg;
        private int userSex;
        /**
         * A long, unlike the String times in the job beans, so it is held as a number; this class
         * does not fix its unit.
         */
        private long loginTime;
        private String schoolName;
        /**
         * Text, not a number, so it cannot be sorted numerically without parsing.
         */
        private String distance;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        public int getUserSex() {
            return userSex;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        public long getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(long loginTime) {
            this.loginTime = loginTime;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}

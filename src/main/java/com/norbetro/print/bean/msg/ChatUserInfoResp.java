/*
 * Holds a reply with a chat partner's public profile: a result flag and an ObjBean with nick,
 * avatar, sex and school, all as strings. Unlike most replies here, the payload sits under obj
 * rather than data, and neither class implements Serializable.
 */
package com.norbetro.print.bean.msg;

/**
 * Public profile of a chat partner.
 */
public class ChatUserInfoResp {

    /**
     * false by default when the reply omits it.
     */
    private boolean result;
    /**
     * Payload key is obj; null when the reply lacks it, so check before reading the profile.
     */
    private ObjBean obj;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private String userNick;
        private String userAvatar;
        /**
         * Held as a String, not a number, so comparisons must be made against strings.
         */
        private String userSex;
        private String userSchool;

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getUserSchool() {
            return userSchool;
        }

        public void setUserSchool(String userSchool) {
            this.userSchool = userSchool;
        }
    }
}

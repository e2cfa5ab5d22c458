/*
 * Holds a success flag and a DataBean with the cookie string and the captcha image path.
 */
package com.norbetro.print.bean.timetable;

/**
 * Captcha of the school academic system: image path and the session cookie to send back.
 */
public class ImgCodeResp {

    private boolean result;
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

        /**
         * The cookie and codeimg come from the same reply, so an answer typed for this image goes
         * with this cookie, not with one from an earlier fetch.
         */
        private String cookie;
        private String codeimg;

        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }

        public String getCodeimg() {
            return codeimg;
        }

        public void setCodeimg(String codeimg) {
            this.codeimg = codeimg;
        }
    }
}

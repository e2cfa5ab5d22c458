/*
 * Holds the banner reply: a success flag and a DataBean with two display strings.
 */
package com.norbetro.print.bean.resume;

/**
 * Banner text and button label of the graduate resume page.
 */
public class ResumeBannerResp {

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

    /**
     * The text lives in this nested bean, not on the outer class, so it is reached through
     * getData().getMsg(), which fails if data was never set.
     */
    public static class DataBean {

        private String msg;
        private String button;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }
    }
}

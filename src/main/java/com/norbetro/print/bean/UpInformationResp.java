/*
 * Wraps an update notice in a result flag and a data holder with mode, title and content.
 */
package com.norbetro.print.bean;

/**
 * Update notice: mode 0 is optional, 1 is forced.
 */
public class UpInformationResp {

    private boolean result;
    /**
     * Null until set, so check it before reading mode.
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

        /**
         * Only 0 and 1 carry meaning; any other int is stored as given, because the setter does
         * not check the range.
         */
        private int mode;
        private String title;
        private String content;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

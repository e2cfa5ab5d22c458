/*
 * Holds a success flag and a single banner record of image address, title and target address. The
 * record is one object, not a list, so each answer carries only one banner.
 */
package com.norbetro.print.bean.article;

/**
 * Banner of the document library pages.
 */
public class DocBannerResp {

    private boolean result;
    /**
     * Null until set, so check it before reading imageUrl or jumpUrl.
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

        private String imageUrl;
        private String title;
        /**
         * Stored as given with no format check, so an empty or null value is passed on unchanged.
         */
        private String jumpUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}

/*
 * Holds the home banner list: one ListBean per banner, with its image, its name and two ways to
 * open a target (jumpUrl, and androidNativePageName with the isNative int beside them), plus a
 * share flag and four share fields. The class only stores values; it never chooses between the
 * targets or checks that the share fields are filled when share is true.
 */
package com.norbetro.print.bean;

import java.util.List;

/**
 * Home page banners.
 */
public class HomeBannerResponse {

    /**
     * The outer key is list, not data or rows as in the other replies; null until set.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String imgUrl;
        private String jumpUrl;
        private String name;
        /**
         * An int rather than a boolean; 0 until set, so a banner without it reads like one sent
         * with 0.
         */
        private int isNative;
        private String androidNativePageName;
        /**
         * A primitive boolean, false until set; the four share strings stay null unless the reply
         * fills them.
         */
        private boolean share;
        private String shareTitle;
        private String shareDesc;
        private String shareImageUrl;
        private String shareUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsNative() {
            return isNative;
        }

        public void setIsNative(int isNative) {
            this.isNative = isNative;
        }

        public String getAndroidNativePageName() {
            return androidNativePageName;
        }

        public void setAndroidNativePageName(String androidNativePageName) {
            this.androidNativePageName = androidNativePageName;
        }

        public boolean isShare() {
            return share;
        }

        public void setShare(boolean share) {
            this.share = share;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public void setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}

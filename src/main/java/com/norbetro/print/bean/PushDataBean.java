/*
 * Holds share details (title, image URL, link URL, description), an isShare value, an Android
 * native page name and an isNative int. A plain bean without Serializable or Gson annotations, so
 * any JSON mapping relies on the field names exactly as written.
 */
package com.norbetro.print.bean;

public class PushDataBean{

    private String shareTitle;
    private String shareImageUrl;
    private String shareUrl;
    /**
     * isShare is a String and isNative an int; neither is converted to a boolean here.
     */
    private String isShare;
    private String shareDescribe;
    /**
     * Kept as a plain string; this class does not resolve it to any screen.
     */
    private String androidNativePageName;
    private int isNative;
    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareTitle() {
        return shareTitle;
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

    public String getIsShare() {
        return isShare;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getShareDescribe() {
        return shareDescribe;
    }

    public void setShareDescribe(String shareDescribe) {
        this.shareDescribe = shareDescribe;
    }

    public String getAndroidNativePageName() {
        return androidNativePageName;
    }

    public void setAndroidNativePageName(String androidNativePageName) {
        this.androidNativePageName = androidNativePageName;
    }

    public int getIsNative() {
        return isNative;
    }

    public void setIsNative(int isNative) {
        this.isNative = isNative;
    }
}

/*
 * Holds a reply listing assistant conversation messages: a result flag and a list of DataBean rows
 * with text, time, image, notice type, sender id, link and native-page fields. DataBean also
 * carries a list of IssuesResp.DataBean, so one row type can hold either a plain message or a list
 * of questions. No class here is Serializable.
 */
package com.norbetro.print.bean.msg;

import java.util.List;

/**
 * Messages of the XiaoLe assistant conversation. The adapter also builds local rows (questions,
 * answers, the issue list) from DataBean; issues is only set on those local rows.
 */
public class XiaoLeMsgResp {

    /**
     * false by default when the reply omits it.
     */
    private boolean result;
    /**
     * null when the reply has no data key; check before iterating.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String content;
        private String createTime;
        private String imageUrl;
        /**
         * Plain int; defaults to 0 when absent, and this class defines no values for it.
         */
        private int noticeType;
        /**
         * int sender id; defaults to 0 when absent.
         */
        private int sendUserId;
        /**
         * null when the row has no link.
         */
        private String linkUrl;
        /**
         * int flag, not a boolean; defaults to 0 when the reply omits it.
         */
        private int isNative;
        /**
         * Read together with isNative; null when the reply gives no page name.
         */
        private String androidNativePageName;
        /**
         * Holds the same element type as IssuesResp.data, so a fetched question list can be placed
         * on a row without conversion. null on rows where it is never set; check before iterating.
         */
        private List<IssuesResp.DataBean> issues;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public int getSendUserId() {
            return sendUserId;
        }

        public void setSendUserId(int sendUserId) {
            this.sendUserId = sendUserId;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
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

        public List<IssuesResp.DataBean> getIssues() {
            return issues;
        }

        public void setIssues(List<IssuesResp.DataBean> issues) {
            this.issues = issues;
        }
    }
}

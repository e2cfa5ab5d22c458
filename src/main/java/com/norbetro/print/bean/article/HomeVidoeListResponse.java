/*
 * Models a list response: an envelope with a success flag, message, version and two untyped
 * fields, wrapping a list of course entries held in the nested DataBean. Instances are plain
 * mutable holders filled through their setters, and no method validates or converts a value.
 * Fields typed Object keep whatever value was assigned, so callers must check and cast them before
 * use.
 */
package com.norbetro.print.bean.article;

import java.io.Serializable;
import java.util.List;

/**
 * 首页视频列表返回实体
 */
public class HomeVidoeListResponse implements Serializable {

    /**
     * False by default until set; the reference fields start as null.
     */
    private boolean result;
    private String msg;
    private String version;
    /**
     * Typed Object, so a number, string or null is stored as given; callers must cast after
     * checking the type.
     */
    private Object total;
    private Object exception;
    /**
     * Stays null until set, so callers should check it before iterating.
     */
    private List<DataBean> data;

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Object getTotal() {
        return total;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    public Object getException() {
        return exception;
    }

    public void setException(Object exception) {
        this.exception = exception;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One course entry; primitive fields start at 0 and the rest at null until set.
     */
    public static class DataBean {

        /**
         * Numeric id, separate from the string courseCode below.
         */
        private int courseId;
        private String courseCode;
        private String courseName;
        private String imageUrl;
        private Object schoolBadge;
        private Object schoolName;
        /**
         * Untyped, so a nested list stays whatever object was assigned; its getter does not
         * convert it to a typed list.
         */
        private Object videoInfoList;
        private Object playHistory;
        /**
         * Price is kept as text, so it is shown as given and must be parsed before any arithmetic.
         */
        private String price;
        private Object playCount;
        /**
         * Time values here are raw strings; no parsing or format check happens in this class.
         */
        private String createTime;
        /**
         * Both flags are untyped Object rather than boolean, so a missing value stays null instead
         * of becoming false.
         */
        private Object isCollected;
        private Object isBought;
        /**
         * Plain int with no range check; an unset status reads as 0.
         */
        private int status;
        /**
         * Start and end of the index period are separate strings with no check that start precedes
         * end.
         */
        private String indexStartDate;
        private String indexEndDate;
        /**
         * Defaults to 0 when not set, which cannot be told apart from an explicit 0.
         */
        private int indexRanking;
        private Object indexImageUrl;
        /**
         * These ids are Object, so equality with an int needs an explicit cast or conversion
         * first.
         */
        private Object orderId;
        private Object collectId;
        private Object historyId;
        /**
         * Last untyped field; like the others it is returned by its getter exactly as stored.
         */
        private Object videoCount;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public Object getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(Object videoCount) {
            this.videoCount = videoCount;
        }

        public String getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Object getSchoolBadge() {
            return schoolBadge;
        }

        public void setSchoolBadge(Object schoolBadge) {
            this.schoolBadge = schoolBadge;
        }

        public Object getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(Object schoolName) {
            this.schoolName = schoolName;
        }

        public Object getVideoInfoList() {
            return videoInfoList;
        }

        public void setVideoInfoList(Object videoInfoList) {
            this.videoInfoList = videoInfoList;
        }

        public Object getPlayHistory() {
            return playHistory;
        }

        public void setPlayHistory(Object playHistory) {
            this.playHistory = playHistory;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public Object getPlayCount() {
            return playCount;
        }

        public void setPlayCount(Object playCount) {
            this.playCount = playCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getIsCollected() {
            return isCollected;
        }

        public void setIsCollected(Object isCollected) {
            this.isCollected = isCollected;
        }

        public Object getIsBought() {
            return isBought;
        }

        public void setIsBought(Object isBought) {
            this.isBought = isBought;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getIndexStartDate() {
            return indexStartDate;
        }

        public void setIndexStartDate(String indexStartDate) {
            this.indexStartDate = indexStartDate;
        }

        public String getIndexEndDate() {
            return indexEndDate;
        }

        public void setIndexEndDate(String indexEndDate) {
            this.indexEndDate = indexEndDate;
        }

        public int getIndexRanking() {
            return indexRanking;
        }

        public void setIndexRanking(int indexRanking) {
            this.indexRanking = indexRanking;
        }

        public Object getIndexImageUrl() {
            return indexImageUrl;
        }

        public void setIndexImageUrl(Object indexImageUrl) {
            this.indexImageUrl = indexImageUrl;
        }

        public Object getOrderId() {
            return orderId;
        }

        public void setOrderId(Object orderId) {
            this.orderId = orderId;
        }

        public Object getCollectId() {
            return collectId;
        }

        public void setCollectId(Object collectId) {
            this.collectId = collectId;
        }

        public Object getHistoryId() {
            return historyId;
        }

        public void setHistoryId(Object historyId) {
            this.historyId = historyId;
        }
    }
}

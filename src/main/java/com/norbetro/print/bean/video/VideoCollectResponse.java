/*
 * Holds a list reply for course entries: a result flag, message, version, a total count and an
 * exception slot, plus a list of DataBean items. Each item describes one course and may carry one
 * nested PlayHistoryBean. All three classes only store what is set; a reader goes through
 * getData() item by item and reads getPlayHistory() from an item when it is non-null. Besides the
 * payload fields, each DataBean carries two Boolean flags, selected and edit, which start false
 * and change only through their setters.
 */
package com.norbetro.print.bean.video;

import java.util.List;

public class VideoCollectResponse {

    private boolean result;
    private String msg;
    private String version;
    /**
     * Stored independently of data, and nothing here ties it to data.size(), so the two can
     * differ.
     */
    private int total;
    /**
     * Typed Object, so it holds whatever was assigned, including null; its runtime type has to be
     * tested before it is treated as anything specific.
     */
    private Object exception;
    /**
     * Null until setData is called. getData returns this same list reference, so changes made
     * through it show in the response.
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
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
     * Most optional fields are Object and accept any value. The identifiers use primitive or boxed
     * types, and that choice sets the unset value: int courseId and long orderId read 0, while
     * Integer videoCount, collectId and historyId read null.
     */
    public static class DataBean {

        private int courseId;
        private String courseName;
        private String imageUrl;
        private String schoolBadge;
        private String schoolName;
        private Object videoInfoList;
        /**
         * Null unless set. When present, it is a separate PlayHistoryBean whose own courseId and
         * historyId fields are not synced with this item's.
         */
        private PlayHistoryBean playHistory;
        private Object price;
        private Object playCount;
        private Object createTime;
        private Object isCollected;
        private Object isBought;
        private Object status;
        private Object indexStartDate;
        private Object indexEndDate;
        private Object indexRanking;
        private Object indexImageUrl;
        /**
         * Held as a long, so it accepts identifiers beyond the int range, for example 3000000000,
         * which an int field could not store.
         */
        private long orderId;
        private Integer videoCount;
        private String courseCode;
        private Integer collectId;
        /**
         * Typed Integer here, while PlayHistoryBean keeps its own int historyId. The two are
         * separate values, so an unset item historyId reads null even when the nested one reads 0.
         */
        private Integer historyId;

        /**
         * Starts as Boolean.FALSE, so getSelected on a fresh item returns false, not null.
         * setSelected(null) still stores null, and unboxing that into a boolean would throw
         * NullPointerException.
         */
        private Boolean isSelected = false;
        /**
         * Has the same default and null behaviour as isSelected; it is read through getEdit and
         * written through setEdit.
         */
        private Boolean isEdit = false;

        public Boolean getSelected() {
            return isSelected;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }

        public Boolean getEdit() {
            return isEdit;
        }

        public void setEdit(Boolean edit) {
            isEdit = edit;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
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

        public String getSchoolBadge() {
            return schoolBadge;
        }

        public void setSchoolBadge(String schoolBadge) {
            this.schoolBadge = schoolBadge;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public Object getVideoInfoList() {
            return videoInfoList;
        }

        public void setVideoInfoList(Object videoInfoList) {
            this.videoInfoList = videoInfoList;
        }

        public PlayHistoryBean getPlayHistory() {
            return playHistory;
        }

        public void setPlayHistory(PlayHistoryBean playHistory) {
            this.playHistory = playHistory;
        }

        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public Object getPlayCount() {
            return playCount;
        }

        public void setPlayCount(Object playCount) {
            this.playCount = playCount;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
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

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getIndexStartDate() {
            return indexStartDate;
        }

        public void setIndexStartDate(Object indexStartDate) {
            this.indexStartDate = indexStartDate;
        }

        public Object getIndexEndDate() {
            return indexEndDate;
        }

        public void setIndexEndDate(Object indexEndDate) {
            this.indexEndDate = indexEndDate;
        }

        public Object getIndexRanking() {
            return indexRanking;
        }

        public void setIndexRanking(Object indexRanking) {
            this.indexRanking = indexRanking;
        }

        public Object getIndexImageUrl() {
            return indexImageUrl;
        }

        public void setIndexImageUrl(Object indexImageUrl) {
            this.indexImageUrl = indexImageUrl;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public Integer getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(Integer videoCount) {
            this.videoCount = videoCount;
        }

        public String getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public Integer getCollectId() {
            return collectId;
        }

        public void setCollectId(Integer collectId) {
            this.collectId = collectId;
        }

        public Integer getHistoryId() {
            return historyId;
        }

        public void setHistoryId(Integer historyId) {
            this.historyId = historyId;
        }

        /**
         * Describes one playback record. Its int fields default to 0 when unset, so 0 and missing
         * look alike, whereas its Object and String fields default to null.
         */
        public static class PlayHistoryBean {

            private int videoId;
            private int courseId;
            private int historyId;
            private int userId;
            private String aliVideoId;
            /**
             * Kept as a String, so any numeric use needs parsing first. For example,
             * Double.parseDouble on a value like "42.5" gives 42.5, while a null or non-numeric
             * string makes that parse throw.
             */
            private String playPercent;
            /**
             * Takes an int, so a size above 2147483647 cannot be passed to the setter.
             */
            private int fileSize;
            private int section;
            /**
             * Object-typed, as are videoRanking, videoCount, chapterId and chapterTitle in this
             * class. The getter returns whatever was set, so an instanceof check is needed before
             * casting.
             */
            private Object isFree;
            private Object videoRanking;
            private String videoTitle;
            private Object videoCount;
            private Object chapterId;
            private Object chapterTitle;

            public int getVideoId() {
                return videoId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public int getHistoryId() {
                return historyId;
            }

            public void setHistoryId(int historyId) {
                this.historyId = historyId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getAliVideoId() {
                return aliVideoId;
            }

            public void setAliVideoId(String aliVideoId) {
                this.aliVideoId = aliVideoId;
            }

            public String getPlayPercent() {
                return playPercent;
            }

            public void setPlayPercent(String playPercent) {
                this.playPercent = playPercent;
            }

            public int getFileSize() {
                return fileSize;
            }

            public void setFileSize(int fileSize) {
                this.fileSize = fileSize;
            }

            public int getSection() {
                return section;
            }

            public void setSection(int section) {
                this.section = section;
            }

            public Object getIsFree() {
                return isFree;
            }

            public void setIsFree(Object isFree) {
                this.isFree = isFree;
            }

            public Object getVideoRanking() {
                return videoRanking;
            }

            public void setVideoRanking(Object videoRanking) {
                this.videoRanking = videoRanking;
            }

            public String getVideoTitle() {
                return videoTitle;
            }

            public void setVideoTitle(String videoTitle) {
                this.videoTitle = videoTitle;
            }

            public Object getVideoCount() {
                return videoCount;
            }

            public void setVideoCount(Object videoCount) {
                this.videoCount = videoCount;
            }

            public Object getChapterId() {
                return chapterId;
            }

            public void setChapterId(Object chapterId) {
                this.chapterId = chapterId;
            }

            public Object getChapterTitle() {
                return chapterTitle;
            }

            public void setChapterTitle(Object chapterTitle) {
                this.chapterTitle = chapterTitle;
            }
        }
    }
}

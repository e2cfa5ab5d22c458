/*
 * Holds a list reply of course entries with the same outer shape as the collect reply: result
 * flag, message, version, total, an exception slot and a list of DataBean items, each with an
 * optional PlayHistoryBean. All classes only store and return values. The item class differs in
 * types: courseCode, videoCount, collectId and historyId are Object here. Its only local flag is a
 * primitive boolean edit flag, and it has no selected flag.
 */
package com.norbetro.print.bean.video;

import java.util.List;

public class VideoOrderResponse {

    private boolean result;
    private String msg;
    private String version;
    /**
     * Set independently of data, so nothing here keeps it equal to the list's size.
     */
    private int total;
    /**
     * Object-typed and null when nothing was assigned, so its runtime type must be checked before
     * any cast.
     */
    private Object exception;
    /**
     * Stored by reference: setData keeps the given list and getData hands back that same list, so
     * edits through either show in both.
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
     * Unlike the item in VideoCollectResponse, four fields here are Object rather than Integer or
     * String. Code that copies items between the two types has to check each value's runtime type
     * and then cast or convert it.
     */
    public static class DataBean {
        /**
         * A primitive boolean, so it starts false and can never be null. isEdit and setEdit read
         * and write it, and a field and a method sharing a name is legal in Java.
         */
        private boolean isEdit;
        /**
         * Stays an int while several fields around it are Object, so it reads 0 when unset and can
         * never be null.
         */
        private int courseId;
        private String courseName;
        private String imageUrl;
        private String schoolBadge;
        private String schoolName;
        private Object videoInfoList;
        /**
         * Null unless set. The nested record keeps its own courseId and historyId, with no link to
         * this item's fields.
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
         * Held as a long, so values past the int limit of 2147483647 fit; it reads 0 when never
         * set.
         */
        private long orderId;
        /**
         * This field and the three Object fields after it accept any value, including null, so
         * before casting videoCount to Integer a reader must confirm that it is one.
         */
        private Object videoCount;
        private Object courseCode;
        private Object collectId;
        /**
         * Object here, while PlayHistoryBean has an int historyId. The two are stored separately
         * and never compared or synced.
         */
        private Object historyId;

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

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

        public Object getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(Object courseCode) {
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

        /**
         * One playback record with the same fields and types as the nested class in
         * VideoCollectResponse, but a separate type, so an instance of one cannot be assigned to
         * the other.
         */
        public static class PlayHistoryBean {

            /**
             * The int fields here read 0 when never set, so the getter alone cannot tell an id of
             * 0 from a missing one.
             */
            private int videoId;
            private int courseId;
            private int historyId;
            private int userId;
            private String aliVideoId;
            /**
             * A String, so it has to be parsed before arithmetic. Parsing a value like "87.5" with
             * Double.parseDouble yields 87.5, while null or non-numeric text throws.
             */
            private String playPercent;
            /**
             * Takes an int, so a size above 2147483647 cannot be passed in.
             */
            private int fileSize;
            private int section;
            /**
             * Object-typed, as are videoRanking, videoCount, chapterId and chapterTitle in this
             * class, so the getters return whatever was set without conversion.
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

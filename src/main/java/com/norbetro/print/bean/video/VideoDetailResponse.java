/*
 * Holds the course detail reply: a success flag, a message and one DataBean with the course's
 * name, price, flags, school, counts, creation time, the last-played video and the full video
 * list. Videos form a flat list, each carrying its own chapterId and chapterTitle, so chapters are
 * rebuilt by grouping on chapterId. The playHistory entry uses the same VideoInfoListBean type as
 * the list entries but is a separate object, so finding it in the list means matching videoId.
 */
package com.norbetro.print.bean.video;

import java.util.List;

/**
 * A video course with its videos and the user's last play position. seleted marks the video
 * playing in the chapter list; it is not sent by the server.
 */
public class VideoDetailResponse {

    private boolean result;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String courseName;
        /**
         * price is a String, so arithmetic or comparison needs parsing first.
         */
        private String price;
        /**
         * isCollected and isBought are int codes that read 0 when unset; their values are not
         * defined here.
         */
        private int isCollected;
        private int isBought;
        private String schoolBadge;
        private String schoolName;
        /**
         * An int, so the count cannot exceed 2147483647.
         */
        private int playCount;
        private String createTime;
        /**
         * Null until set; it is not the same instance as any entry of videoInfoList, so setting
         * seleted on it does not mark the list.
         */
        private VideoInfoListBean playHistory;
        /**
         * Null until set, so check it before iterating.
         */
        private List<VideoInfoListBean> videoInfoList;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getIsCollected() {
            return isCollected;
        }

        public void setIsCollected(int isCollected) {
            this.isCollected = isCollected;
        }

        public int getIsBought() {
            return isBought;
        }

        public void setIsBought(int isBought) {
            this.isBought = isBought;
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

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public VideoInfoListBean getPlayHistory() {
            return playHistory;
        }

        public void setPlayHistory(VideoInfoListBean playHistory) {
            this.playHistory = playHistory;
        }

        public List<VideoInfoListBean> getVideoInfoList() {
            return videoInfoList;
        }

        public void setVideoInfoList(List<VideoInfoListBean> videoInfoList) {
            this.videoInfoList = videoInfoList;
        }

        public static class VideoInfoListBean {

            private int videoId;
            /**
             * A String id kept beside the int videoId; the two are independent fields.
             */
            private String aliVideoId;
            /**
             * An int code that reads 0 when unset.
             */
            private int isFree;
            private int chapterId;
            private String chapterTitle;
            private String videoTitle;
            /**
             * A String, so it is parsed before comparing progress; as text "9" sorts after "10".
             */
            private String playPercent;
            /**
             * A new instance starts false, so a freshly built list marks no video until the screen
             * sets one.
             */
            private boolean seleted;

            public int getVideoId() {
                return videoId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public String getAliVideoId() {
                return aliVideoId;
            }

            public void setAliVideoId(String aliVideoId) {
                this.aliVideoId = aliVideoId;
            }

            public int getIsFree() {
                return isFree;
            }

            public void setIsFree(int isFree) {
                this.isFree = isFree;
            }

            public int getChapterId() {
                return chapterId;
            }

            public void setChapterId(int chapterId) {
                this.chapterId = chapterId;
            }

            public String getChapterTitle() {
                return chapterTitle;
            }

            public void setChapterTitle(String chapterTitle) {
                this.chapterTitle = chapterTitle;
            }

            public String getVideoTitle() {
                return videoTitle;
            }

            public void setVideoTitle(String videoTitle) {
                this.videoTitle = videoTitle;
            }

            public String getPlayPercent() {
                return playPercent;
            }

            public void setPlayPercent(String playPercent) {
                this.playPercent = playPercent;
            }

            public boolean isSeleted() {
                return seleted;
            }

            public void setSeleted(boolean seleted) {
                this.seleted = seleted;
            }
        }
    }
}

package com.norbetro.print.bean.video;

import java.util.List;

/**
 * Courses the user watched. edit and selected are the list's edit mode and selection; they are
 * not sent by the server.
 */
public class VideoHistoryResponse {

    private boolean result;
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

        private int historyId;
        private int courseId;
        private String courseName;
        private String imageUrl;
        private String schoolBadge;
        private String schoolName;
        private PlayHistoryBean playHistory;
        private boolean selected;
        private boolean edit;

        public int getHistoryId() {
            return historyId;
        }

        public void setHistoryId(int historyId) {
            this.historyId = historyId;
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

        public PlayHistoryBean getPlayHistory() {
            return playHistory;
        }

        public void setPlayHistory(PlayHistoryBean playHistory) {
            this.playHistory = playHistory;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean getEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public static class PlayHistoryBean {

            private String videoTitle;
            private String playPercent;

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
        }
    }
}

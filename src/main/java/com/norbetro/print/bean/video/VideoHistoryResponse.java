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

    public static class DataBean extends VideoCourseBean {

        private int historyId;
        private PlayHistoryBean playHistory;
        private boolean selected;
        private boolean edit;

        public int getHistoryId() {
            return historyId;
        }

        public void setHistoryId(int historyId) {
            this.historyId = historyId;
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

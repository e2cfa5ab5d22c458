/*
 * Holds two unread counts in one record and, unlike most other answers here, has no success flag.
 */
package com.norbetro.print.bean.article;

/**
 * Unread notification counts.
 */
public class NotificationCountResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Ints default to 0, so an unfilled record reads as nothing unread rather than as an
         * error.
         */
        private int comment;
        private int zan;

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getZan() {
            return zan;
        }

        public void setZan(int zan) {
            this.zan = zan;
        }
    }
}

/*
 * Holds a success flag and a flat list of like notices. Each notice names the article, the liking
 * user and a comment id, with that user's nickname and avatar address. Unlike the comment notices,
 * the list sits directly in data with no wrapper.
 */
package com.norbetro.print.bean.article;

import java.util.List;

/**
 * Like notifications.
 */
public class NotificationLikeResponse {

    private boolean result;
    /**
     * Null until set, so iterate only after a null check.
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

        private int articleId;
        private int upUserId;
        /**
         * An absent value reads 0, which cannot be told apart from a real id of 0.
         */
        private int commentId;
        private String userNick;
        private String userHeaderImg;

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public int getUpUserId() {
            return upUserId;
        }

        public void setUpUserId(int upUserId) {
            this.upUserId = upUserId;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getUserHeaderImg() {
            return userHeaderImg;
        }

        public void setUserHeaderImg(String userHeaderImg) {
            this.userHeaderImg = userHeaderImg;
        }
    }
}

/*
 * Carries the comments on one game article as plain mutable beans: result flags the call, data
 * wraps the datas list, and each entry in that list carries its own replyList. Nothing here checks
 * or copies anything. Every getter hands back the stored reference, so a list obtained from
 * getDatas or getReplyList is the same object the bean keeps, and edits to it show through the
 * bean.
 */
package com.norbetro.print.bean.game;

import java.util.List;

/**
 * Hot or newest comments of a game article, each with its replies.
 */
public class GameCommentResp {

    /**
     * False until set, because a boolean field starts false, so a caller that tests it before
     * reading data treats an unset answer as a failure.
     */
    private boolean result;
    /**
     * Null until setData is called, so reading datas needs a null check at both levels before
     * iterating.
     */
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One top-level comment; its replies hang off replyList rather than appearing as separate
         * entries in datas.
         */
        public static class DatasBean {

            private int id;
            private int articleId;
            private int userId;
            private String userNick;
            private String userImg;
            /**
             * Held as a long, unlike the String createTime of GameListResp, so one formatter
             * cannot serve both without a conversion.
             */
            private long createTime;
            private String comment;
            /**
             * A count kept apart from isZan; changing one does not touch the other, so code that
             * toggles isZan must adjust zanNum itself.
             */
            private int zanNum;
            /**
             * An int flag, not a boolean, so it is compared as a number; it starts at 0 when never
             * set.
             */
            private int isZan;
            /**
             * Null when never set, and getReplyList returns it as is with no empty-list fallback,
             * so code that iterates the replies must check it first.
             */
            private List<ReplyListBean> replyList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getArticleId() {
                return articleId;
            }

            public void setArticleId(int articleId) {
                this.articleId = articleId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserNick() {
                return userNick;
            }

            public void setUserNick(String userNick) {
                this.userNick = userNick;
            }

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public int getZanNum() {
                return zanNum;
            }

            public void setZanNum(int zanNum) {
                this.zanNum = zanNum;
            }

            public int getIsZan() {
                return isZan;
            }

            public void setIsZan(int isZan) {
                this.isZan = isZan;
            }

            public List<ReplyListBean> getReplyList() {
                return replyList;
            }

            public void setReplyList(List<ReplyListBean> replyList) {
                this.replyList = replyList;
            }

            /**
             * A flat reply with no replyList of its own, so nesting stops one level below a
             * comment.
             */
            public static class ReplyListBean {

                private int articleId;
                private int commentId;
                private int userId;
                private String userNick;
                private String replyUserNick;
                private String comment;

                public int getArticleId() {
                    return articleId;
                }

                public void setArticleId(int articleId) {
                    this.articleId = articleId;
                }

                public int getCommentId() {
                    return commentId;
                }

                public void setCommentId(int commentId) {
                    this.commentId = commentId;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getUserNick() {
                    return userNick;
                }

                public void setUserNick(String userNick) {
                    this.userNick = userNick;
                }

                public String getReplyUserNick() {
                    return replyUserNick;
                }

                public void setReplyUserNick(String replyUserNick) {
                    this.replyUserNick = replyUserNick;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }
            }
        }
    }
}

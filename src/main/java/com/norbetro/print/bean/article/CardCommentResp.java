/*
 * Holds the comments of a card article as a result flag and a flat list of comments, each with its
 * author, text, time and list of replies. A reply names both the replier and the user replied to,
 * and carries articleId, commentId and mainCommentId. Nothing here links objects by reference; the
 * only ties between comments and replies are the nesting and these id fields.
 */
package com.norbetro.print.bean.article;

import java.util.List;

/**
 * Comments of a card article, each with its replies.
 */
public class CardCommentResp {

    private boolean result;
    /**
     * The list is stored as passed; it can be null or empty, and readers must handle both.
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

        private int id;
        private int articleId;
        private int userId;
        private String userNick;
        private String headerImg;
        private String content;
        private String createTime;
        /**
         * Each comment holds its replies directly, so no grouping step is needed; the list is
         * still null until set, for example when a comment arrives with no replies.
         */
        private List<ReplycommentlistBean> replycommentlist;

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

        public String getHeaderImg() {
            return headerImg;
        }

        public void setHeaderImg(String headerImg) {
            this.headerImg = headerImg;
        }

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

        public List<ReplycommentlistBean> getReplycommentlist() {
            return replycommentlist;
        }

        public void setReplycommentlist(List<ReplycommentlistBean> replycommentlist) {
            this.replycommentlist = replycommentlist;
        }

        /**
         * A reply keeps its own articleId and userId; they are stored as given and never checked
         * against the ids of the comment that holds it.
         */
        public static class ReplycommentlistBean {

            private int articleId;
            private int userId;
            private int commentId;
            /**
             * commentId and mainCommentId are two separate ints; nothing here says which comment
             * each one names or checks that either matches an id in data.
             */
            private int mainCommentId;
            private String userNick;
            /**
             * userNick and replyUserNick are both free strings, and no id sits beside
             * replyUserNick, so the replied-to user is known only by nickname here.
             */
            private String replyUserNick;
            private String content;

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

            public int getCommentId() {
                return commentId;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public int getMainCommentId() {
                return mainCommentId;
            }

            public void setMainCommentId(int mainCommentId) {
                this.mainCommentId = mainCommentId;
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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}

/*
 * Holds one article's detail as a result flag and a data holder with ids, title, summary, page
 * link and comment and like counts. All fields are plain, set and read through accessors with no
 * checks.
 */
package com.norbetro.print.bean.article;

/**
 * Article detail; isLike 1 means the user liked it.
 */
public class ArticleDetailResponse {

    private boolean result;
    /**
     * Null until set; check it before reading any article field.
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

        private int id;
        private int classId;
        private String title;
        private String smallNote;
        private String articleUrl;
        private int commentTimes;
        /**
         * likeTimes and isLike are independent ints: changing isLike through its setter leaves
         * likeTimes as it was, so a caller that updates one must update the other itself.
         */
        private int likeTimes;
        /**
         * Stored as an int rather than a boolean, so values other than 0 and 1 pass through
         * unchecked.
         */
        private int isLike;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSmallNote() {
            return smallNote;
        }

        public void setSmallNote(String smallNote) {
            this.smallNote = smallNote;
        }

        public String getArticleUrl() {
            return articleUrl;
        }

        public void setArticleUrl(String articleUrl) {
            this.articleUrl = articleUrl;
        }

        public int getCommentTimes() {
            return commentTimes;
        }

        public void setCommentTimes(int commentTimes) {
            this.commentTimes = commentTimes;
        }

        public int getLikeTimes() {
            return likeTimes;
        }

        public void setLikeTimes(int likeTimes) {
            this.likeTimes = likeTimes;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }
    }
}

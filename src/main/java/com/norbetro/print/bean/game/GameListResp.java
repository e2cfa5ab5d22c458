/*
 * Wraps one page of game articles: result flags the call and data.datas holds the entries, each a
 * mutable bean with counts and int flags. Every nested class is Serializable as well as the outer
 * one, because Java serialization writes the object in each field and throws
 * NotSerializableException at the first one whose class is not serializable. The datas List must
 * therefore be a serializable implementation such as ArrayList.
 */
package com.norbetro.print.bean.game;

import java.io.Serializable;
import java.util.List;

/**
 * Paged game article list. A DatasBean is passed to the detail and comment screens as the
 * "data" extra, so the classes are Serializable.
 */
public class GameListResp implements Serializable {

    private boolean result;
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

    public static class DataBean implements Serializable {

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * No serialVersionUID is declared, so Java derives one from the class shape; adding or
         * removing a field changes it, and a stream written before such a change no longer reads
         * back.
         */
        public static class DatasBean implements Serializable {

            private int id;
            private String articleTitle;
            private String remark;
            private String topImg;
            private String userLogo;
            private String userName;
            /**
             * A String here, while GameCommentResp keeps its createTime as a long, so the two
             * values are not interchangeable.
             */
            private String createTime;
            private int shareNum;
            /**
             * A plain int count stored beside the article; nothing here keeps commentNum in step
             * with the comments actually loaded, so a screen that posts a comment must update it
             * itself.
             */
            private int commentNum;
            private int zanNum;
            /**
             * isZan and isBlack are int flags that start at 0 when not set and are compared as
             * numbers, not as booleans.
             */
            private int isZan;
            private int isBlack;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getArticleTitle() {
                return articleTitle;
            }

            public void setArticleTitle(String articleTitle) {
                this.articleTitle = articleTitle;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getTopImg() {
                return topImg;
            }

            public void setTopImg(String topImg) {
                this.topImg = topImg;
            }

            public String getUserLogo() {
                return userLogo;
            }

            public void setUserLogo(String userLogo) {
                this.userLogo = userLogo;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getShareNum() {
                return shareNum;
            }

            public void setShareNum(int shareNum) {
                this.shareNum = shareNum;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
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

            public int getIsBlack() {
                return isBlack;
            }

            public void setIsBlack(int isBlack) {
                this.isBlack = isBlack;
            }
        }
    }
}

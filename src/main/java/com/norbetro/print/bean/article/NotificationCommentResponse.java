/*
 * Holds a success flag and a wrapper object whose only field is the list of comment notifications.
 * Reaching an item takes two steps, getData() then getDatas(), and either step returns null when
 * nothing was set, so both need a check before iterating. Each item links a comment notice to its
 * article and to the user who commented, with that user's name, text and avatar address.
 */
package com.norbetro.print.bean.article;

import java.util.List;

/**
 * Comment notifications.
 */
public class NotificationCommentResponse {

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

    public static class DataBean {

        /**
         * A second level of nesting with no other fields. An empty list and a null list both mean
         * no notices, but they need different handling.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {

            private int id;
            private int articleId;
            /**
             * An int, so an absent value reads 0 and cannot be told apart from an id of 0.
             */
            private int commentUserId;
            private String commentUserName;
            private String descs;
            private String userHeadUrl;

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

            public int getCommentUserId() {
                return commentUserId;
            }

            public void setCommentUserId(int commentUserId) {
                this.commentUserId = commentUserId;
            }

            public String getCommentUserName() {
                return commentUserName;
            }

            public void setCommentUserName(String commentUserName) {
                this.commentUserName = commentUserName;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public String getUserHeadUrl() {
                return userHeadUrl;
            }

            public void setUserHeadUrl(String userHeadUrl) {
                this.userHeadUrl = userHeadUrl;
            }
        }
    }
}

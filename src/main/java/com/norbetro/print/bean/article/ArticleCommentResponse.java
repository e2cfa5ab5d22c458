/*
 * Holds an article's comments as nested holders. data wraps datas; each comment extends
 * ReplaySomeOneResponse and adds its text, time, like fields and a backlist, whose own datas hold
 * the replies. Reading a reply therefore walks data, datas, a comment, backlist and its datas, and
 * any step can be null.
 */
package com.norbetro.print.bean.article;

import java.util.List;

/**
 * Comments of an article with their replies (backlist.datas).
 */
public class ArticleCommentResponse {

    /**
     * Unlike the other article answers, this one has no result flag, only this holder.
     */
    private DataBean data;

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
         * Inherits from ReplaySomeOneResponse, so a comment row is also accepted wherever that
         * type is expected.
         */
        public static class DatasBean extends ReplaySomeOneResponse {

            private String userHeadUrl;
            private String descs;
            private String createTime;
            /**
             * zanNum and isZan are plain ints with no tie between them; nothing here keeps the
             * count in step when the flag changes.
             */
            private int zanNum;
            private int isZan;
            /**
             * Null until set; a comment with no replies may hold null here or an empty datas list,
             * so check both.
             */
            private BacklistBean backlist;

            public String getUserHeadUrl() {
                return userHeadUrl;
            }

            public void setUserHeadUrl(String userHeadUrl) {
                this.userHeadUrl = userHeadUrl;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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

            public BacklistBean getBacklist() {
                return backlist;
            }

            public void setBacklist(BacklistBean backlist) {
                this.backlist = backlist;
            }

            public static class BacklistBean {

                private List<BackDataBean> datas;

                public List<BackDataBean> getDatas() {
                    return datas;
                }

                public void setDatas(List<BackDataBean> datas) {
                    this.datas = datas;
                }

                /**
                 * A reply names both its author and the user it answers, but only the author has
                 * an id; backCommentUserName has none beside it.
                 */
                public static class BackDataBean {

                    private int commentUserId;
                    private String commentUserName;
                    private String backCommentUserName;
                    /**
                     * Shares the name descs with the comment's own text field, but holds the
                     * reply's text.
                     */
                    private String descs;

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

                    public String getBackCommentUserName() {
                        return backCommentUserName;
                    }

                    public void setBackCommentUserName(String backCommentUserName) {
                        this.backCommentUserName = backCommentUserName;
                    }

                    public String getDescs() {
                        return descs;
                    }

                    public void setDescs(String descs) {
                        this.descs = descs;
                    }
                }
            }
        }
    }
}

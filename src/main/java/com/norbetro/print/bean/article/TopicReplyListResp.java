/*
 * Holds a success flag and a wrapper whose only field is the list of articles for a topic.
 * Reaching an item takes getData() then getDatas(), and either can be null. Each article carries
 * an id, name, text, image, author avatar and nickname, and a creation time kept as a string.
 */
package com.norbetro.print.bean.article;

import java.util.List;

/**
 * Articles written for a topic.
 */
public class TopicReplyListResp {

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

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {

            private int id;
            private String articleName;
            private String content;
            private String image;
            /**
             * From here down the fields have getters but no setters, so code that fills objects
             * through setters cannot set them. They stay null unless something writes the fields
             * directly.
             */
            private String headerImg;
            private String userNick;
            /**
             * A plain String with no parsing here, so any date handling is left to the caller.
             */
            private String createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getArticleName() {
                return articleName;
            }

            public void setArticleName(String articleName) {
                this.articleName = articleName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public String getUserNick() {
                return userNick;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}

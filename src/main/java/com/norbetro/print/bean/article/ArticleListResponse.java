/*
 * Holds one page of articles as a result flag and a data holder whose datas list holds the
 * entries. Each entry has an id, title, author, class name, cover link, read count, summary and a
 * new flag.
 */
package com.norbetro.print.bean.article;

import java.util.List;

/**
 * Article list page: data.datas.
 */
public class ArticleListResponse {

    private boolean result;
    /**
     * Null until set; check it before reading datas, which may itself be null.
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

        /**
         * Unlike the activity list, no total count is kept here, so this holder gives no way to
         * tell how many entries remain beyond those received.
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
            private String title;
            private String author;
            private String className;
            private String coverUrl;
            private int readTimes;
            private String smallNote;
            /**
             * The getter is isNew() but the setter is setIsNew(). Under JavaBeans naming they
             * describe two different properties, new and isNew, so a tool that pairs accessors by
             * property name will not match them.
             */
            private boolean isNew;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public int getReadTimes() {
                return readTimes;
            }

            public void setReadTimes(int readTimes) {
                this.readTimes = readTimes;
            }

            public String getSmallNote() {
                return smallNote;
            }

            public void setSmallNote(String smallNote) {
                this.smallNote = smallNote;
            }

            public boolean isNew() {
                return isNew;
            }

            public void setIsNew(boolean isNew) {
                this.isNew = isNew;
            }
        }
    }
}

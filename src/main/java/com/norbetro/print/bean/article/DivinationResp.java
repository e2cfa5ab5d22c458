/*
 * Pairs a success flag with one record of an id and its text. The record is null until set, so
 * read it only after checking both the flag and null.
 */
package com.norbetro.print.bean.article;

/**
 * A divination result.
 */
public class DivinationResp {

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
         * A primitive int, so an absent value reads 0 rather than null.
         */
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

/*
 * Carries the stories as a flat list in data with no paging wrapper, each with an id, a cover
 * image URL and an article URL.
 */
package com.norbetro.print.bean.letter;

import java.io.Serializable;
import java.util.List;

/**
 * Story list of the letter box. The whole response is passed to StoryInfoActivity, so the
 * classes are Serializable.
 */
public class StoryListResp implements Serializable {

    private boolean result;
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

    /**
     * Serializable together with the outer class, because writing the response also writes every
     * story in data; if this class were not serializable, the whole write would fail.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String coverUrl;
        private String articleUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getArticleUrl() {
            return articleUrl;
        }

        public void setArticleUrl(String articleUrl) {
            this.articleUrl = articleUrl;
        }
    }
}

/*
 * Holds a success flag and a DataBean with a title and a link. StudentRecommendResp.DataBean
 * extends this DataBean, so changing its fields changes that reply too.
 */
package com.norbetro.print.bean.resume;

/**
 * Job notice (title and link) of the graduate resume page.
 */
public class ResumeJobResp {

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

        private String title;
        /**
         * Kept as a plain string; nothing here checks that it is a well-formed link.
         */
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}

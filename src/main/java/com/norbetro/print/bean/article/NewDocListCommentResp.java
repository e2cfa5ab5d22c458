/*
 * Holds one page of featured documents: a success flag, a total count and a list of records. Each
 * record has a library id, cover address, title, label and price.
 */
package com.norbetro.print.bean.article;

import java.util.List;

/**
 * Featured document library list page.
 */
public class NewDocListCommentResp {

    private boolean result;
    /**
     * Independent of data.size(). A page of 10 records can come with a total of 45, so the caller
     * must work out whether more pages remain.
     */
    private int total;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A long, unlike the int ids in the other document answers, so it must not be narrowed to
         * int where values past 2147483647 can occur.
         */
        private long documentLibraryId;
        private String titleImgUrl;
        private String titleBar;
        private String documentLabel;
        private double price;

        public long getDocumentLibraryId() {
            return documentLibraryId;
        }

        public void setDocumentLibraryId(long documentLibraryId) {
            this.documentLibraryId = documentLibraryId;
        }

        public String getTitleImgUrl() {
            return titleImgUrl;
        }

        public void setTitleImgUrl(String titleImgUrl) {
            this.titleImgUrl = titleImgUrl;
        }

        public String getTitleBar() {
            return titleBar;
        }

        public void setTitleBar(String titleBar) {
            this.titleBar = titleBar;
        }

        public String getDocumentLabel() {
            return documentLabel;
        }

        public void setDocumentLabel(String documentLabel) {
            this.documentLabel = documentLabel;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}

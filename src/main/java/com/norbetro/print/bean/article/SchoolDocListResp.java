/*
 * Holds one page of documents with a success flag and a total count. Each record has a long file
 * id, name, price, author name and bought quantity. SearchDocListResp.DataBean extends this
 * record, so any field added here also appears in search and tag answers.
 */
package com.norbetro.print.bean.article;

import java.util.List;

/**
 * Documents of a school, one page.
 */
public class SchoolDocListResp {

    private boolean result;
    /**
     * Kept apart from data.size(), and nothing here keeps the two equal.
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
         * A long here, while DocDetailResp keeps fileId as an int, so passing this value into an
         * int field needs a range check.
         */
        private long fileId;
        private String fileName;
        private double filePrice;
        private String vestName;
        private int boughtQuantity;

        public long getFileId() {
            return fileId;
        }

        public void setFileId(long fileId) {
            this.fileId = fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public double getFilePrice() {
            return filePrice;
        }

        public void setFilePrice(double filePrice) {
            this.filePrice = filePrice;
        }

        public String getVestName() {
            return vestName;
        }

        public void setVestName(String vestName) {
            this.vestName = vestName;
        }

        public int getBoughtQuantity() {
            return boughtQuantity;
        }

        public void setBoughtQuantity(int boughtQuantity) {
            this.boughtQuantity = boughtQuantity;
        }
    }
}

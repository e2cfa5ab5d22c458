/*
 * Carries the full detail of one library document behind a success flag: its id, name, price, page
 * counts, author name, school and tags. The nested record mixes primitive fields, which read 0
 * when absent, with boxed Integer fields that can be null, so the two kinds need different checks.
 */
package com.norbetro.print.bean.article;

import java.util.List;

/**
 * Library document detail. relationId (collection id) and purchased (order id) are null when not
 * collected / not bought.
 */
public class DocDetailResp {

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

        private int fileId;
        private String fileName;
        /**
         * A double, so sums of prices can pick up binary rounding, for example 0.1 + 0.2 gives
         * 0.30000000000000004. Round before showing a total.
         */
        private double filePrice;
        /**
         * Boxed so it can hold null. Assigning it to an int, or comparing it with == against an
         * int, unboxes it and throws NullPointerException when it is null, so test for null first.
         */
        private Integer relationId;
        private Integer purchased;
        /**
         * Nothing here ties viewPage to filePageCount. A value of 3 with a count of 20 is stored
         * as is, and no check keeps the first at or below the second.
         */
        private int viewPage;
        private int filePageCount;
        private String vestName;
        private String schoolName;
        private List<String> relatedTags;

        public int getFileId() {
            return fileId;
        }

        public void setFileId(int fileId) {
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

        public Integer getRelationId() {
            return relationId;
        }

        public void setRelationId(Integer relationId) {
            this.relationId = relationId;
        }

        public Integer getPurchased() {
            return purchased;
        }

        public void setPurchased(Integer purchased) {
            this.purchased = purchased;
        }

        public int getViewPage() {
            return viewPage;
        }

        public void setViewPage(int viewPage) {
            this.viewPage = viewPage;
        }

        public int getFilePageCount() {
            return filePageCount;
        }

        public void setFilePageCount(int filePageCount) {
            this.filePageCount = filePageCount;
        }

        public String getVestName() {
            return vestName;
        }

        public void setVestName(String vestName) {
            this.vestName = vestName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public List<String> getRelatedTags() {
            return relatedTags;
        }

        public void setRelatedTags(List<String> relatedTags) {
            this.relatedTags = relatedTags;
        }
    }
}

/*
 * Lists the collected documents flat in data, each pairing a collection entry with the document it
 * points to and that document's name.
 */
package com.norbetro.print.bean.library;

import java.util.List;

/**
 * Collected documents of the user. relationId identifies the collection entry to delete; fileId
 * is the collected document.
 */
public class LibraryCollectedFileResponse {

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

    public static class DataBean {

        /**
         * An int, while fileId below is a long; code that passes either id on must keep the widths
         * apart, because narrowing fileId to int can lose digits.
         */
        private int relationId;
        private long fileId;
        private String fileName;

        public int getRelationId() {
            return relationId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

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
    }
}

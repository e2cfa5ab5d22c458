/*
 * Wraps one page of document orders: result flags the call, total is a count kept beside the data
 * list, and each entry names its file. fileType decides which of the two file ids to read.
 */
package com.norbetro.print.bean.library;

import java.util.List;

/**
 * Paged document orders of the user. fileType 1 is an ordinary document (fileId), 2 a featured
 * one (documentFileId).
 */
public class LibraryOrderResponse {

    private boolean result;
    /**
     * Read from the answer on its own and not computed from data, so it may differ from
     * data.size() for a single page.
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

        private int id;
        private int fileId;
        /**
         * A long, while fileId is an int. For an order with fileType 2 this is the id to use, and
         * fileId keeps whatever value it was given, which is 0 if it was never set.
         */
        private long documentFileId;
        private int fileType;
        private String fileName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFileId() {
            return fileId;
        }

        public void setFileId(int fileId) {
            this.fileId = fileId;
        }

        public long getDocumentFileId() {
            return documentFileId;
        }

        public void setDocumentFileId(long documentFileId) {
            this.documentFileId = documentFileId;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}

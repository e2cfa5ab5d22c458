/*
 * Holds the reply with the user's current resume: a success flag and one DataBean with its name,
 * status code, view count, file id, two file addresses, size and page count. Both classes
 * implement Serializable so the DataBean can be written out whole along with its fields.
 */
package com.norbetro.print.bean.resume;

import java.io.Serializable;

/**
 * The user's resume. status 3 means it was rejected. data is passed to ResumePreviewActivity
 * as the "data" extra, so the classes are Serializable.
 */
public class ResumeResp implements Serializable {

    private boolean result;
    /**
     * Null until set, so read the status only after checking it.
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

    public static class DataBean implements Serializable {

        private String fileName;
        private int status;
        private int viewTime;
        /**
         * oFileId is a String, while the file ids in FileListResp and ResumeModelResp are ints, so
         * matching across them needs a conversion.
         */
        private String oFileId;
        private String fileUrl;
        /**
         * The getter is getFilePdfurl with a lowercase u, unlike ResumeModelResp's getFilePdfUrl.
         */
        private String filePdfurl;
        /**
         * Plain ints, so a missing size or page count reads as 0.
         */
        private int file_size;
        private int file_pagecount;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getViewTime() {
            return viewTime;
        }

        public void setViewTime(int viewTime) {
            this.viewTime = viewTime;
        }

        public String getOFileId() {
            return oFileId;
        }

        public void setOFileId(String oFileId) {
            this.oFileId = oFileId;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getFilePdfurl() {
            return filePdfurl;
        }

        public void setFilePdfurl(String filePdfurl) {
            this.filePdfurl = filePdfurl;
        }

        public int getFile_size() {
            return file_size;
        }

        public void setFile_size(int file_size) {
            this.file_size = file_size;
        }

        public int getFile_pagecount() {
            return file_pagecount;
        }

        public void setFile_pagecount(int file_pagecount) {
            this.file_pagecount = file_pagecount;
        }
    }
}

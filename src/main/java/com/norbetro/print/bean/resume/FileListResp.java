/*
 * Holds the reply listing the user's uploaded files: a success flag, a message and one DataBean
 * per file. The getter hands out the list and its entries by reference, so a screen that flips
 * checked on an entry changes the same object the response holds.
 */
package com.norbetro.print.bean.resume;

import java.util.List;

/**
 * Uploaded resume files. isDefault 1 marks the current resume; checked is the local selection.
 */
public class FileListResp {

    private boolean result;
    private String msg;
    /**
     * Stays null until set, so callers check it before iterating.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * fileId is a primitive, so an entry that never had it set reads 0.
         */
        private int fileId;
        private String fileName;
        private String fileUrl;
        private String fileCreateTime;
        /**
         * An int rather than a boolean; it reads 0 when never set.
         */
        private int isDefault;
        /**
         * A new instance starts with checked false, so a freshly built list has nothing selected
         * until the screen sets it.
         */
        private boolean checked;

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

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getFileCreateTime() {
            return fileCreateTime;
        }

        public void setFileCreateTime(String fileCreateTime) {
            this.fileCreateTime = fileCreateTime;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

/*
 * Mirrors a cloud file list reply in three levels: the outer ret and data, DataBean with the rows
 * list, and one RowsBean per file. Each nested class also implements Serializable, because
 * serializing a row or the whole reply fails with NotSerializableException if any object reached
 * from it is not serializable. Fields are plain values with no checks; ints default to 0, and
 * strings and lists to null, until set.
 */
package com.norbetro.print.bean;

import java.io.Serializable;
import java.util.List;

/**
 * .NET cloud file list: ret, data.rows. Serializable because the rows travel in intents inside
 * CloudFileOperBean.
 */
public class CloudFileBean implements Serializable {

    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean implements Serializable {

            private int fileId;
            private String fileName;
            private String originalName;
            private String createTime;
            /**
             * filePdfUrl and fileUrl are separate fields, and either may stay null when the reply
             * omits it, so a caller picking one must check it first.
             */
            private String filePdfUrl;
            private String fileUrl;
            /**
             * file_step and isjl are ints with no stated range; 0 is both the default and a value
             * that can be sent, so an unset field cannot be told apart from a zero.
             */
            private int file_step;
            private int isjl;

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

            public String getOriginalName() {
                return originalName;
            }

            public void setOriginalName(String originalName) {
                this.originalName = originalName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getFilePdfUrl() {
                return filePdfUrl;
            }

            public void setFilePdfUrl(String filePdfUrl) {
                this.filePdfUrl = filePdfUrl;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public int getFile_step() {
                return file_step;
            }

            public void setFile_step(int file_step) {
                this.file_step = file_step;
            }

            public int getIsjl() {
                return isjl;
            }

            public void setIsjl(int isjl) {
                this.isjl = isjl;
            }
        }
    }
}

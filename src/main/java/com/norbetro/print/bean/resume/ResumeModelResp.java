/*
 * Holds the template list reply: a success flag, a message and one DataBean per template, each
 * with a name, a preview image and the files that make it up as FileListBean entries. Every level
 * implements Serializable because serializing a template walks into its fileList and each file
 * entry; a nested class without it would make that write throw NotSerializableException.
 */
package com.norbetro.print.bean.resume;

import java.io.Serializable;
import java.util.List;

/**
 * Resume templates. A template is passed to ResumePreviewActivity as the "data" extra, so the
 * classes are Serializable.
 */
public class ResumeModelResp implements Serializable {

    private boolean result;
    private String msg;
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

    public static class DataBean implements Serializable {

        private String templateName;
        private String img;
        /**
         * Java serialization writes the list object itself, so the List placed here must be a
         * serializable implementation such as ArrayList, not only hold serializable elements.
         */
        private List<FileListBean> fileList;

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public void setFileList(List<FileListBean> fileList) {
            this.fileList = fileList;
        }

        public static class FileListBean implements Serializable {

            /**
             * id is the only numeric key of a file entry; it reads 0 when unset.
             */
            private int id;
            private String fileName;
            private String fileUrl;
            /**
             * Held separately from fileName; nothing here keeps it in step with the name's own
             * suffix.
             */
            private String extendName;
            /**
             * Plain ints, so a missing size or page count reads as 0 rather than as absent.
             */
            private int fileSize;
            private int pageCount;
            /**
             * Stored beside fileUrl as a second address for the same entry; the two are
             * independent strings and either may be null.
             */
            private String filePdfUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getExtendName() {
                return extendName;
            }

            public void setExtendName(String extendName) {
                this.extendName = extendName;
            }

            public int getFileSize() {
                return fileSize;
            }

            public void setFileSize(int fileSize) {
                this.fileSize = fileSize;
            }

            public int getPageCount() {
                return pageCount;
            }

            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }

            public String getFilePdfUrl() {
                return filePdfUrl;
            }

            public void setFilePdfUrl(String filePdfUrl) {
                this.filePdfUrl = filePdfUrl;
            }
        }
    }
}

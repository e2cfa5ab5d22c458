/*
 * Holds a featured library detail reply in three levels: the outer result and msg, a DataBean with
 * the library text, a purchased value and the documents list, and one DocumentsBean per file. All
 * data sits in fields filled from outside; the classes only expose them, with no checks.
 */
package com.norbetro.print.bean;

import java.util.List;

/**
 * Featured document library detail.
 */
public class FeatureDetailResp {

    private boolean result;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<DocumentsBean> documents;
        private String libraryContent;
        /**
         * An int rather than a boolean; 0 until set, so an omitted value reads the same as a sent
         * 0.
         */
        private int purchased;

        public List<DocumentsBean> getDocuments() {
            return documents;
        }

        public void setDocuments(List<DocumentsBean> documents) {
            this.documents = documents;
        }

        public String getLibraryContent() {
            return libraryContent;
        }

        public void setLibraryContent(String libraryContent) {
            this.libraryContent = libraryContent;
        }

        public int getPurchased() {
            return purchased;
        }

        public void setPurchased(int purchased) {
            this.purchased = purchased;
        }

        public static class DocumentsBean {

            /**
             * A primitive long, so an absent id reads as 0 and never as null.
             */
            private long documentFileId;
            private String fileName;
            private boolean checked;

            public long getDocumentFileId() {
                return documentFileId;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}

/*
 * Wraps a result flag and a list of groups. Each DataBean is a LibraryTagBean that also holds a
 * documents list. Each DocumentsBean is a PGCDocumentBean.DataBean with an added tagId, so a
 * grouped document can be handed to code that expects the home-page document type.
 */
package com.norbetro.print.bean.file;

import com.norbetro.print.bean.LibraryTagBean;

import java.util.List;

/**
 * Documents grouped by tag for the document home page. tagId 0 marks the school group.
 */
public class PGCDocumentOtherBean {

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

    public static class DataBean extends LibraryTagBean {

        /**
         * Null when unset, so a group with no documents must be guarded.
         */
        private List<DocumentsBean> documents;

        public List<DocumentsBean> getDocuments() {
            return documents;
        }

        public void setDocuments(List<DocumentsBean> documents) {
            this.documents = documents;
        }

        /** A home-page document with its tag. */
        public static class DocumentsBean extends PGCDocumentBean.DataBean {

            private int tagId;

            public int getTagId() {
                return tagId;
            }

            public void setTagId(int tagId) {
                this.tagId = tagId;
            }
        }
    }
}

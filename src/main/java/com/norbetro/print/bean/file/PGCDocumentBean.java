/*
 * Wraps a result flag and a flat list of DataBean rows, with no msg or paging wrapper. DataBean
 * adds nothing to its parent, and PGCDocumentOtherBean's DocumentsBean extends it in turn.
 */
package com.norbetro.print.bean.file;

import com.norbetro.print.bean.article.SearchDocListResp;

import java.util.List;

/**
 * Documents of the user's school shown on the document home page.
 */
public class PGCDocumentBean {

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

    /** The same document as a search result. */
    public static class DataBean extends SearchDocListResp.DataBean {
    }
}

/*
 * Holds one page of library documents as DocLibVo items, together with a total count and a success
 * flag.
 */
package com.norbetro.print.bean.article;

import com.norbetro.print.bean.DocLibVo;

import java.util.List;

/**
 * Document library list page: list and total.
 */
public class DocListCommentResp {

    private boolean result;
    /**
     * Kept apart from list.size(), and no code here keeps the two in step, so 10 items with a
     * total of 45 is a valid state.
     */
    private int total;
    private List<DocLibVo> list;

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

    public List<DocLibVo> getList() {
        return list;
    }

    public void setList(List<DocLibVo> list) {
        this.list = list;
    }
}

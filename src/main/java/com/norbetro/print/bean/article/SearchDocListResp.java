/*
 * Holds one page of search results with a success flag and a total. Each record inherits the
 * school record's fields and adds the school name. TagDocListResp extends this class, so changes
 * here also shape tag answers.
 */
package com.norbetro.print.bean.article;

import java.util.List;

/**
 * Document search result, one page.
 */
public class SearchDocListResp {

    private boolean result;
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

    /** A school's document with the school's name. */
    public static class DataBean extends SchoolDocListResp.DataBean {

        /**
         * Null until set, while the inherited fields keep their own defaults.
         */
        private String schoolName;

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }
}

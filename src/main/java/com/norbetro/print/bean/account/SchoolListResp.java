/*
 * Holds a school list answer as a result flag and a list of id-and-name pairs, stored as passed
 * with no copy or sort.
 */
package com.norbetro.print.bean.account;

import java.util.List;

/**
 * School list (all or nearby).
 */
public class SchoolListResp {

    private boolean result;
    /**
     * Can be null or empty; readers must handle both cases.
     */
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

    public static class DataBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

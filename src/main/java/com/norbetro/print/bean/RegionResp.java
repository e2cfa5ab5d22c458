/*
 * Mirrors a region list reply as ret, data and rows of id and name pairs; one class serves every
 * region level because the rows have the same shape.
 */
package com.norbetro.print.bean;

import java.util.List;

/**
 * .NET region list (province, city or school); ids are decimal strings.
 */
public class RegionResp {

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

    public static class DataBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            /**
             * A String, so a caller that needs a number must parse it; for example,
             * Integer.parseInt("12") gives 12, but a null or non-digit id throws
             * NumberFormatException.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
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
}

/*
 * Mirrors a major list reply as ret, data and a flat rows list, with each row holding id, name and
 * cid. Building the tree is left to the caller: a row belongs under the row whose id equals its
 * cid, so a row with cid 12 goes under the row with id 12.
 */
package com.norbetro.print.bean;

import java.util.List;

/**
 * .NET major list: a flat tree, cid is the parent id (0 at the top level).
 */
public class MajorResp {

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

            private int id;
            private String name;
            /**
             * An int, so a row without cid reads as 0 and lands at the top level.
             */
            private int cid;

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

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }
        }
    }
}

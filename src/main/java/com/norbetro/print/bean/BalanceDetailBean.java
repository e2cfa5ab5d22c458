/*
 * Mirrors a balance history reply in three nested levels: the outer bean with ret and data,
 * DataBean with the rows list, and one RowsBean per entry. Every row field is a String, so amounts
 * and times arrive as text, and any sign test or parsing falls to the caller. Nothing is
 * validated; ret is 0 and data is null until set.
 */
package com.norbetro.print.bean;

import java.util.List;

/**
 * .NET balance history: ret, data.rows. detailRmb starts with "-" for an expense.
 */
public class BalanceDetailBean {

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

        /**
         * Null until set, so a reply without rows leaves this null rather than empty, and a caller
         * must check for null before iterating.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            private String detailDesc;
            private String createtime;
            /**
             * Kept as a String, so the sign stays inside the text and nothing here turns it into a
             * number.
             */
            private String detailRmb;
            private String jiaoyihao;

            public String getDetailDesc() {
                return detailDesc;
            }

            public void setDetailDesc(String detailDesc) {
                this.detailDesc = detailDesc;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getDetailRmb() {
                return detailRmb;
            }

            public void setDetailRmb(String detailRmb) {
                this.detailRmb = detailRmb;
            }

            public String getJiaoyihao() {
                return jiaoyihao;
            }

            public void setJiaoyihao(String jiaoyihao) {
                this.jiaoyihao = jiaoyihao;
            }
        }
    }
}

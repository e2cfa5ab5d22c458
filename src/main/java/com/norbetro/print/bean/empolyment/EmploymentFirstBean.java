/*
 * Wraps one page of job rows as result, msg and data.datas. Each row extends EmCompanyJobItem, so
 * it has the shared job and company fields, and it adds salary and sortid fields of its own.
 * Accessors only read and write; there is no paging logic here.
 */
package com.norbetro.print.bean.empolyment;

import java.util.List;

/**
 * Paged job list (employment home page, job search, a company's jobs).
 */
public class EmploymentFirstBean {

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

        /**
         * Null until filled, so guard it before iterating or appending a page.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean extends EmCompanyJobItem {

            /**
             * A String here, unlike the int salarystart of EmJobBean.DataBean and the
             * subscribed-job row. It therefore cannot move into a shared base, and values copied
             * between these classes need converting.
             */
            private String salarystart;
            /**
             * The same pairing as in the detail bean: an int code with salaryTypeText as its text,
             * set independently.
             */
            private int salaryType;
            private String salaryText;
            private String salaryTypeText;
            private int sortid;

            public String getSalarystart() {
                return salarystart;
            }

            public void setSalarystart(String salarystart) {
                this.salarystart = salarystart;
            }

            public int getSalaryType() {
                return salaryType;
            }

            public void setSalaryType(int salaryType) {
                this.salaryType = salaryType;
            }

            public String getSalaryText() {
                return salaryText;
            }

            public void setSalaryText(String salaryText) {
                this.salaryText = salaryText;
            }

            public String getSalaryTypeText() {
                return salaryTypeText;
            }

            public void setSalaryTypeText(String salaryTypeText) {
                this.salaryTypeText = salaryTypeText;
            }

            public int getSortid() {
                return sortid;
            }

            public void setSortid(int sortid) {
                this.sortid = sortid;
            }
        }
    }
}

/*
 * Wraps one page of subscribed-company rows as result, msg and data.datas. Each DatasBean repeats
 * companyId, companyName and avatarUrl as its own fields instead of extending EmCompanyJobItem, so
 * it carries no job fields, and it adds a jobCount int. Accessors only read and write.
 */
package com.norbetro.print.bean.empolyment;

import java.util.List;

/**
 * Companies I subscribed to, one page.
 */
public class EmMySubscibeCompany {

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
         * Null until filled, so guard it before iterating.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * Because it is a separate class, it cannot be passed where an EmCompanyJobItem is
         * expected, even though the company fields share names.
         */
        public static class DatasBean {

            private int companyId;
            private String companyName;
            private String avatarUrl;
            /**
             * An int that defaults to 0 when absent, so a missing value cannot be told apart from
             * a real count of zero.
             */
            private int jobCount;

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }

            public int getJobCount() {
                return jobCount;
            }

            public void setJobCount(int jobCount) {
                this.jobCount = jobCount;
            }
        }
    }
}

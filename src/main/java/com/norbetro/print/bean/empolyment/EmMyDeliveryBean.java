/*
 * Wraps one page of the applied-jobs response as result, msg and data, with data holding the rows
 * in datas. Each row extends EmJobItem directly, not EmCompanyJobItem, so it has the job id, name,
 * city and flags but no company id, name or avatar. The row adds salary ints, two status ints and
 * the send time as text.
 */
package com.norbetro.print.bean.empolyment;

import java.util.List;

/**
 * Jobs I applied to, one page.
 */
public class EmMyDeliveryBean {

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
         * Null when unset, so to the caller an empty page and a missing list are distinct states.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean extends EmJobItem {

            /**
             * salary, salarystart and salaryover are three separate ints; nothing here derives one
             * from the others or checks that start is not above over.
             */
            private int salary;
            private int salarystart;
            private int salaryover;
            private int jobLineStatus;
            private int jobSeeStatus;
            /**
             * Text like createtime in EmCompanyJobItem, left unparsed here.
             */
            private String sendCreateTime;

            public int getSalary() {
                return salary;
            }

            public void setSalary(int salary) {
                this.salary = salary;
            }

            public int getSalarystart() {
                return salarystart;
            }

            public void setSalarystart(int salarystart) {
                this.salarystart = salarystart;
            }

            public int getSalaryover() {
                return salaryover;
            }

            public void setSalaryover(int salaryover) {
                this.salaryover = salaryover;
            }

            public int getJobLineStatus() {
                return jobLineStatus;
            }

            public void setJobLineStatus(int jobLineStatus) {
                this.jobLineStatus = jobLineStatus;
            }

            public int getJobSeeStatus() {
                return jobSeeStatus;
            }

            public void setJobSeeStatus(int jobSeeStatus) {
                this.jobSeeStatus = jobSeeStatus;
            }

            public String getSendCreateTime() {
                return sendCreateTime;
            }

            public void setSendCreateTime(String sendCreateTime) {
                this.sendCreateTime = sendCreateTime;
            }
        }
    }
}

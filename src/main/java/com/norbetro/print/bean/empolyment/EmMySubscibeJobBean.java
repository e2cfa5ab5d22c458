/*
 * Wraps one page of subscribed-job rows as result, msg and data.datas. Each row extends
 * EmCompanyJobItem, so it carries the job and company fields. It adds subscribeId, sortid, three
 * salary ints, visitors and a checked flag. Every accessor only reads or writes its own field.
 */
package com.norbetro.print.bean.empolyment;

import java.util.List;

/**
 * Jobs I subscribed to, one page. checked is the selection on the delete screen.
 */
public class EmMySubscibeJobBean {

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

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean extends EmCompanyJobItem {

            /**
             * Held apart from the inherited id field; the two are independent ints, and neither is
             * set from the other.
             */
            private int subscribeId;
            /**
             * The home-page list row also has a sortid, declared separately there.
             */
            private int sortid;
            /**
             * salary, salarystart and salaryover are independent ints, with no range check between
             * them.
             */
            private int salary;
            private int salarystart;
            private int salaryover;
            private int visitors;
            /**
             * A plain boolean that defaults to false, so every newly built row starts unselected
             * and any selection is lost when the rows are rebuilt.
             */
            private boolean checked;

            public int getSubscribeId() {
                return subscribeId;
            }

            public void setSubscribeId(int subscribeId) {
                this.subscribeId = subscribeId;
            }

            public int getSortid() {
                return sortid;
            }

            public void setSortid(int sortid) {
                this.sortid = sortid;
            }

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

            public int getVisitors() {
                return visitors;
            }

            public void setVisitors(int visitors) {
                this.visitors = visitors;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}

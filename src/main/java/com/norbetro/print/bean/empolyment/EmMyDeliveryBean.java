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

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {

            private int id;
            private String jobname;
            private String cityName;
            private int isurgent;
            private int isformal;
            private int salaryisdefined;
            private int salary;
            private int salarystart;
            private int salaryover;
            private int academic;
            private int internship;
            private int jobLineStatus;
            private int jobSeeStatus;
            private String sendCreateTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getJobname() {
                return jobname;
            }

            public void setJobname(String jobname) {
                this.jobname = jobname;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public int getIsurgent() {
                return isurgent;
            }

            public void setIsurgent(int isurgent) {
                this.isurgent = isurgent;
            }

            public int getIsformal() {
                return isformal;
            }

            public void setIsformal(int isformal) {
                this.isformal = isformal;
            }

            public int getSalaryisdefined() {
                return salaryisdefined;
            }

            public void setSalaryisdefined(int salaryisdefined) {
                this.salaryisdefined = salaryisdefined;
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

            public int getAcademic() {
                return academic;
            }

            public void setAcademic(int academic) {
                this.academic = academic;
            }

            public int getInternship() {
                return internship;
            }

            public void setInternship(int internship) {
                this.internship = internship;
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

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

        public static class DatasBean {

            private int id;
            private int companyId;
            private int subscribeId;
            private int sortid;
            private String jobname;
            private String companyName;
            private String avatarUrl;
            private String cityName;
            private int isurgent;
            private int isformal;
            private int salaryisdefined;
            private int salary;
            private int salarystart;
            private int salaryover;
            private int academic;
            private int internship;
            private int visitors;
            private String createtime;
            private boolean checked;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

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

            public String getJobname() {
                return jobname;
            }

            public void setJobname(String jobname) {
                this.jobname = jobname;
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

            public int getVisitors() {
                return visitors;
            }

            public void setVisitors(int visitors) {
                this.visitors = visitors;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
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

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
            private String jobname;
            private String companyName;
            private String avatarUrl;
            private String cityName;
            private int academic;
            private int internship;
            private int isformal;
            private int isurgent;
            private int salaryisdefined;
            private String salarystart;
            private int salaryType;
            private String salaryText;
            private String salaryTypeText;
            private String createtime;
            private int sortid;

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

            public int getIsformal() {
                return isformal;
            }

            public void setIsformal(int isformal) {
                this.isformal = isformal;
            }

            public int getIsurgent() {
                return isurgent;
            }

            public void setIsurgent(int isurgent) {
                this.isurgent = isurgent;
            }

            public int getSalaryisdefined() {
                return salaryisdefined;
            }

            public void setSalaryisdefined(int salaryisdefined) {
                this.salaryisdefined = salaryisdefined;
            }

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

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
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

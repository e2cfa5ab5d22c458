/*
 * Holds the job-detail response as a result flag, a message and one DataBean. DataBean inherits
 * the job and company fields from EmCompanyJobItem and EmJobItem, and adds salary, place,
 * description and count fields. Code that takes an EmCompanyJobItem can therefore be handed a
 * detail DataBean directly. Every accessor only reads or writes its own field; nothing is derived
 * or checked here.
 */
package com.norbetro.print.bean.empolyment;

/**
 * Job detail. deliver above 0 means applied; subscribe above 0 is the subscription id.
 */
public class EmJobBean {

    private boolean result;
    private String msg;
    /**
     * Stays null unless something fills it, so a caller must null-check it before reading its
     * fields, whatever result holds.
     */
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

    /**
     * Adds detail-only fields to EmCompanyJobItem. visitors and salarystart also appear on the
     * subscribed-job row, but each class declares them separately rather than sharing them through
     * a base class.
     */
    public static class DataBean extends EmCompanyJobItem {

        private int workdays;
        /**
         * An int code, with salaryTypeText as its text form; the two are set independently, so
         * nothing here keeps them in step.
         */
        private int salaryType;
        /**
         * An int here, while the home-page list row holds salarystart as a String, so the field
         * cannot move up into EmCompanyJobItem without splitting the two types.
         */
        private int salarystart;
        private String salaryText;
        private String salaryTypeText;
        /**
         * Raw text like createtime in the parent class; no parsing or comparison happens in this
         * class.
         */
        private String endtime;
        private int islangtimeok;
        private String address;
        private String welfare;
        private String content;
        private String positionName;
        private int employeecount;
        private int visitors;
        private int receivedCount;
        /**
         * An int that defaults to 0 when never set, so a detail built without this value reads as
         * not subscribed under the rule above.
         */
        private int subscribe;
        /**
         * Same default: 0 when absent, which reads as not applied.
         */
        private int deliver;
        private int online;

        public int getWorkdays() {
            return workdays;
        }

        public void setWorkdays(int workdays) {
            this.workdays = workdays;
        }

        public int getSalaryType() {
            return salaryType;
        }

        public void setSalaryType(int salaryType) {
            this.salaryType = salaryType;
        }

        public int getSalarystart() {
            return salarystart;
        }

        public void setSalarystart(int salarystart) {
            this.salarystart = salarystart;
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

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public int getIslangtimeok() {
            return islangtimeok;
        }

        public void setIslangtimeok(int islangtimeok) {
            this.islangtimeok = islangtimeok;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getWelfare() {
            return welfare;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public int getEmployeecount() {
            return employeecount;
        }

        public void setEmployeecount(int employeecount) {
            this.employeecount = employeecount;
        }

        public int getVisitors() {
            return visitors;
        }

        public void setVisitors(int visitors) {
            this.visitors = visitors;
        }

        public int getReceivedCount() {
            return receivedCount;
        }

        public void setReceivedCount(int receivedCount) {
            this.receivedCount = receivedCount;
        }

        public int getSubscribe() {
            return subscribe;
        }

        public void setSubscribe(int subscribe) {
            this.subscribe = subscribe;
        }

        public int getDeliver() {
            return deliver;
        }

        public void setDeliver(int deliver) {
            this.deliver = deliver;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }
    }
}

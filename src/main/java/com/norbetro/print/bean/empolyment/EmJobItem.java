/*
 * Base fields shared by every job row: id, jobname, cityName and several int flags and codes.
 * EmCompanyJobItem extends it with company data, while EmMyDeliveryBean's rows extend it directly
 * and so carry no company fields. All accessors just read or write, and the int fields default to
 * 0 when never set.
 */
package com.norbetro.print.bean.empolyment;

/**
 * A job as every job list and the job detail carry it.
 */
public class EmJobItem {

    /**
     * The job's own id. The subscribed-job row carries a separate subscribeId, so the two must not
     * be mixed up.
     */
    private int id;
    private String jobname;
    private String cityName;
    private int academic;
    private int internship;
    private int isformal;
    private int isurgent;
    private int salaryisdefined;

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
}

/*
 * Holds one education entry on top of ResumeBase: an int id, the school, admission and graduation
 * dates, the major and the degree, all through plain getters and setters.
 */
package com.norbetro.print.bean;

/**
 * Resume education entry.
 */
public class ResumeEdu extends ResumeBase {

    /**
     * An int key, 0 until set, so a new entry cannot be told apart from one with id 0.
     */
    private int eduId;
    private String schoolName;
    /**
     * Dates are Strings, so their format is whatever the caller sets, and no order between
     * admission and graduation is enforced.
     */
    private String admissionDate;
    private String graduationDate;
    private String major;
    private String degree;

    public int getEduId() {
        return eduId;
    }

    public void setEduId(int eduId) {
        this.eduId = eduId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAdmissionDate() {
        return admissionDate;
    }

    public void setAdmissionDate(String admissionDate) {
        this.admissionDate = admissionDate;
    }

    public String getGraduationDate() {
        return graduationDate;
    }

    public void setGraduationDate(String graduationDate) {
        this.graduationDate = graduationDate;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }
}

/*
 * Holds the reply with the student's education details: a success flag and one DataBean with name,
 * school and major each as a name plus an int id, the education and schoolength codes, and the
 * inschoolday, wx and demand strings. Both classes are Serializable so the DataBean can be written
 * out as a whole.
 */
package com.norbetro.print.bean.resume;

import java.io.Serializable;

/**
 * Education info of the student. data is passed to ResumeSendByEmailActivity as the "info"
 * extra, so the classes are Serializable.
 */
public class StudentInfoResp implements Serializable {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String name;
        private String schoolName;
        /**
         * School and major are each kept twice, as display name and int id; nothing here keeps a
         * name and its id in step, so a change should set both.
         */
        private int school_id;
        private String majorName;
        private int major_id;
        /**
         * Raw int codes whose values are not defined here; unset they read 0.
         */
        private int education;
        private int schoolength;
        /**
         * A String rather than a date type, so ordering or arithmetic on it needs parsing first.
         */
        private String inschoolday;
        private String wx;
        /**
         * Free text that stays null when never set.
         */
        private String demand;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public String getMajorName() {
            return majorName;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        public int getMajor_id() {
            return major_id;
        }

        public void setMajor_id(int major_id) {
            this.major_id = major_id;
        }

        public int getEducation() {
            return education;
        }

        public void setEducation(int education) {
            this.education = education;
        }

        public int getSchoolength() {
            return schoolength;
        }

        public void setSchoolength(int schoolength) {
            this.schoolength = schoolength;
        }

        public String getInschoolday() {
            return inschoolday;
        }

        public void setInschoolday(String inschoolday) {
            this.inschoolday = inschoolday;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public String getDemand() {
            return demand;
        }

        public void setDemand(String demand) {
            this.demand = demand;
        }
    }
}

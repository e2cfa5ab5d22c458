/*
 * Describes one course for sending: school id, name, a smartperiod string, teacher and a list of
 * CourselistBean slots, each with an address, a period, a section range and a week. The section
 * bounds are Strings here but ints in MyTimeTableResp.CourseListBean, so copying a course between
 * the two needs conversion.
 */
package com.norbetro.print.bean.timetable;

import java.util.List;

/**
 * A course with its time slots, sent as Gson JSON when courses are added. sectionStr is the
 * slot text shown in the list.
 */
public class AddCourseModel {

    private String schoolid;
    private String coursename;
    private String smartperiod;
    private String teacher;
    /**
     * Null until set; Gson omits null fields by default, so an unset list is left out of the JSON
     * rather than sent empty.
     */
    private List<CourselistBean> courselist;

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getSmartperiod() {
        return smartperiod;
    }

    public void setSmartperiod(String smartperiod) {
        this.smartperiod = smartperiod;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public List<CourselistBean> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<CourselistBean> courselist) {
        this.courselist = courselist;
    }

    public static class CourselistBean {

        /**
         * A primitive, so Gson always writes it, as 0 when it was never set.
         */
        private int id;
        private String courseaddress;
        private String period;
        /**
         * Strings, so comparing them as text puts "10" before "9".
         */
        private String sectionstart;
        private String sectionend;
        private int week;
        /**
         * An ordinary field like the others, so Gson writes it into the JSON whenever it is
         * non-null.
         */
        private String sectionStr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCourseaddress() {
            return courseaddress;
        }

        public void setCourseaddress(String courseaddress) {
            this.courseaddress = courseaddress;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getSectionstart() {
            return sectionstart;
        }

        public void setSectionstart(String sectionstart) {
            this.sectionstart = sectionstart;
        }

        public String getSectionend() {
            return sectionend;
        }

        public void setSectionend(String sectionend) {
            this.sectionend = sectionend;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public String getSectionStr() {
            return sectionStr;
        }

        public void setSectionStr(String sectionStr) {
            this.sectionStr = sectionStr;
        }
    }
}

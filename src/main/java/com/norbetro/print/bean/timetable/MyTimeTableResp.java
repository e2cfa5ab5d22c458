/*
 * Holds the timetable reply: a success flag and one DataBean per semester, each with ids, a
 * semester number and its CourseListBean entries. Each DataBean extends TermListResp.DataBean, so
 * it also carries startSchoolYear and endSchoolYear. Because that parent is Serializable, Java
 * serialization writes the inherited years along with the subclass fields, and every nested level
 * is Serializable so the whole tree can be written.
 */
package com.norbetro.print.bean.timetable;

import java.io.Serializable;
import java.util.List;

/**
 * The user's timetable per semester. It is passed to AddCourseActivity as an extra, so the
 * classes are Serializable.
 */
public class MyTimeTableResp implements Serializable {

    private boolean result;
    /**
     * Null until set; the List must be a serializable implementation such as ArrayList for the
     * outer object to be written.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends TermListResp.DataBean implements Serializable {

        private int semesterId;
        private int schoolId;
        /**
         * semesterNum is a separate int from semesterId; both read 0 when unset.
         */
        private int semesterNum;
        private List<CourseListBean> courseList;

        public int getSemesterId() {
            return semesterId;
        }

        public void setSemesterId(int semesterId) {
            this.semesterId = semesterId;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public int getSemesterNum() {
            return semesterNum;
        }

        public void setSemesterNum(int semesterNum) {
            this.semesterNum = semesterNum;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public static class CourseListBean implements Serializable {

            private int courseId;
            private String courseName;
            private String courseAddress;
            /**
             * period is a String both here and in AddCourseModel.CourselistBean, so it copies
             * across unchanged.
             */
            private String period;
            /**
             * Ints here, while AddCourseModel keeps the same bounds as Strings, so moving a course
             * between the two needs Integer.parseInt or String.valueOf.
             */
            private int sectionStart;
            private int sectionEnd;
            /**
             * week is an int here as in AddCourseModel.CourselistBean; unset it reads 0.
             */
            private int week;

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getCourseAddress() {
                return courseAddress;
            }

            public void setCourseAddress(String courseAddress) {
                this.courseAddress = courseAddress;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public int getSectionStart() {
                return sectionStart;
            }

            public void setSectionStart(int sectionStart) {
                this.sectionStart = sectionStart;
            }

            public int getSectionEnd() {
                return sectionEnd;
            }

            public void setSectionEnd(int sectionEnd) {
                this.sectionEnd = sectionEnd;
            }

            public int getWeek() {
                return week;
            }

            public void setWeek(int week) {
                this.week = week;
            }
        }
    }
}

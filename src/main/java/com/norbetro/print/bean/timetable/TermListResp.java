/*
 * Holds a success flag and one DataBean per school year, each with a start and an end year string.
 */
package com.norbetro.print.bean.timetable;

import java.io.Serializable;
import java.util.List;

/**
 * School years a semester can be created for.
 */
public class TermListResp {

    private boolean result;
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

    /**
     * Only this nested class is Serializable, not the outer response; MyTimeTableResp.DataBean
     * extends it, so these fields are serialized with every semester entry.
     */
    public static class DataBean implements Serializable {

        /**
         * Strings, so they compare as text, not as numbers.
         */
        private String startSchoolYear;
        private String endSchoolYear;

        public String getStartSchoolYear() {
            return startSchoolYear;
        }

        public void setStartSchoolYear(String startSchoolYear) {
            this.startSchoolYear = startSchoolYear;
        }

        public String getEndSchoolYear() {
            return endSchoolYear;
        }

        public void setEndSchoolYear(String endSchoolYear) {
            this.endSchoolYear = endSchoolYear;
        }
    }
}

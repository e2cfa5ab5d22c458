/*
 * Groups schools under their cities: data lists the cities, and each city's schools list holds id
 * and name pairs. Cities implement Comparable so the list can be sorted by pinyin. SchoolsBean is
 * also the school carried by NewLoginResp, so changing it changes that answer too.
 */
package com.norbetro.print.bean.library;

import java.util.List;

/**
 * Schools grouped by city for choosing the document library school.
 */
public class LibrarySchoolResponse {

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

    public static class DataBean implements Comparable<DataBean> {

        private String cityName;
        private String pinyin;
        /**
         * Null until set, and the getter returns the stored list without copying it.
         */
        private List<SchoolsBean> schools;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public List<SchoolsBean> getSchools() {
            return schools;
        }

        public void setSchools(List<SchoolsBean> schools) {
            this.schools = schools;
        }

        // Cities are ordered by their pinyin, so cities sharing a first letter sit together.
        @Override
        public int compareTo(DataBean other) {
            // String.compareTo works char by char, so "shanghai" sorts before "shenzhen" ('a' <
            // 'e' at index 2) and uppercase letters sort before lowercase; a null pinyin on either
            // side throws NullPointerException.
            return pinyin.compareTo(other.pinyin);
        }

        public static class SchoolsBean {

            private int schoolId;
            private String schoolName;

            public int getSchoolId() {
                return schoolId;
            }

            public void setSchoolId(int schoolId) {
                this.schoolId = schoolId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }
        }
    }
}

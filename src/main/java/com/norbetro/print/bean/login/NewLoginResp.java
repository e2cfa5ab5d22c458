/*
 * Describes the app login answer: result and msg report on the call, and data is the account user
 * extended with a school.
 */
package com.norbetro.print.bean.login;

import com.norbetro.print.bean.library.LibrarySchoolResponse.DataBean.SchoolsBean;

/**
 * Result of the app login: data holds the user, its token and school.
 */
public class NewLoginResp {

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

    /** The account login's user with its library school. */
    public static class DataBean extends LoginResp.DataBean {

        /**
         * Uses the library's SchoolsBean type, so the school here has the same schoolId and
         * schoolName shape as an entry picked from LibrarySchoolResponse; it stays null until set.
         */
        private SchoolsBean school;

        public SchoolsBean getSchool() {
            return school;
        }

        public void setSchool(SchoolsBean school) {
            this.school = school;
        }
    }
}

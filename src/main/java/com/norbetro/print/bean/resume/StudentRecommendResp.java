/*
 * Holds a success flag, a message and a DataBean whose title and link come wholly from
 * ResumeJobResp.DataBean.
 */
package com.norbetro.print.bean.resume;

/**
 * Recommendation page (title and link) for students.
 */
public class StudentRecommendResp {

    private boolean result;
    private String msg;
    /**
     * Typed as the subclass, so a plain ResumeJobResp.DataBean instance cannot be stored here,
     * though the reverse assignment works.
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

    /** The same title and link as the graduate page's job notice. */
    public static class DataBean extends ResumeJobResp.DataBean {
    }
}

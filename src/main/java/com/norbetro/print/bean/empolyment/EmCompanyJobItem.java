/*
 * Adds the posting company's id, name and avatar address, plus a createtime string, to the shared
 * job fields of EmJobItem. The detail bean, the subscribed-job row and the home-page list row all
 * extend it, so a field added here reaches all three.
 */
package com.norbetro.print.bean.empolyment;

/**
 * A job with its company, as the job lists, the subscribed jobs and the job detail carry it.
 */
public class EmCompanyJobItem extends EmJobItem {

    private int companyId;
    private String companyName;
    private String avatarUrl;
    /**
     * Kept as raw text; nothing in this class parses it into a date.
     */
    private String createtime;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}

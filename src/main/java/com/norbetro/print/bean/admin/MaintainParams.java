/*
 * Collects the maintenance form as eight typeN flags, a paper count and free text. All of them can
 * only be written through setters, because the class has no getters.
 */
package com.norbetro.print.bean.admin;

/**
 * Maintenance record sent as JSON (Gson) in the "json" form field: each typeN is 1 when its box on
 * the maintenance screen is checked.
 */
public class MaintainParams {

    /**
     * Unset flags stay 0, so an unchecked box needs no setter call.
     */
    private int type1;
    private int type2;
    private int type3;
    private int type4;
    private int type5;
    private int type6;
    private int type7;
    private int type8;
    /**
     * Any int is accepted, including zero or a negative value; no check happens here.
     */
    private int paperCount;
    /**
     * Null until set.
     */
    private String otherContent;

    public void setType1(int type1) {
        this.type1 = type1;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public void setType3(int type3) {
        this.type3 = type3;
    }

    public void setType4(int type4) {
        this.type4 = type4;
    }

    public void setType5(int type5) {
        this.type5 = type5;
    }

    public void setType6(int type6) {
        this.type6 = type6;
    }

    public void setType7(int type7) {
        this.type7 = type7;
    }

    public void setType8(int type8) {
        this.type8 = type8;
    }

    public void setPaperCount(int paperCount) {
        this.paperCount = paperCount;
    }

    public void setOtherContent(String otherContent) {
        this.otherContent = otherContent;
    }
}

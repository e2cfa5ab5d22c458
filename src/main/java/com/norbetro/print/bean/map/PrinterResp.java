/*
 * Models a printer list response: an envelope with message, success flag and version around a list
 * of printer entries in the nested DataBean. Each entry holds numeric codes, text fields and
 * coordinates as strings, plus two boolean fields that start false. Nothing here validates or
 * converts values; setters store them as given.
 */
package com.norbetro.print.bean.map;

import java.util.List;

public class PrinterResp {

    private String msg;
    private boolean result;
    private String version;
    /**
     * Null until set; callers should check before iterating.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Whole numbers only; any fractional distance must be rounded or cut before the setter is
         * called.
         */
        private int distance;
        private int id;
        /**
         * No range check, so values outside 0 to 100 are stored as given.
         */
        private int inkPercentage;
        /**
         * Int flags and codes whose meanings are not defined here; each reads as 0 when unset.
         */
        private int isFollowprinter;
        private String printerAddInfo;
        private int printerIsJam;
        private int printerPageCount;
        private int printerStatus;
        private String schoolName;
        /**
         * Coordinates kept as strings; they must be parsed before any distance or map math, and
         * may be null.
         */
        private String lostLat;
        private String lostLng;
        /**
         * Both booleans start false and are changed only through their setters.
         */
        private boolean btnVisible;
        private boolean isClicked;
        /**
         * Starts at 1 rather than 0, so an entry whose data never sets it still reads 1.
         */
        private int isFault = 1;

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInkPercentage() {
            return inkPercentage;
        }

        public void setInkPercentage(int inkPercentage) {
            this.inkPercentage = inkPercentage;
        }

        public int getIsFollowprinter() {
            return isFollowprinter;
        }

        public void setIsFollowprinter(int isFollowprinter) {
            this.isFollowprinter = isFollowprinter;
        }

        public String getPrinterAddInfo() {
            return printerAddInfo;
        }

        public void setPrinterAddInfo(String printerAddInfo) {
            this.printerAddInfo = printerAddInfo;
        }

        public int getPrinterIsJam() {
            return printerIsJam;
        }

        public void setPrinterIsJam(int printerIsJam) {
            this.printerIsJam = printerIsJam;
        }

        public int getPrinterPageCount() {
            return printerPageCount;
        }

        public void setPrinterPageCount(int printerPageCount) {
            this.printerPageCount = printerPageCount;
        }

        public int getPrinterStatus() {
            return printerStatus;
        }

        public void setPrinterStatus(int printerStatus) {
            this.printerStatus = printerStatus;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getLostLat() {
            return lostLat;
        }

        public void setLostLat(String lostLat) {
            this.lostLat = lostLat;
        }

        public String getLostLng() {
            return lostLng;
        }

        public void setLostLng(String lostLng) {
            this.lostLng = lostLng;
        }

        public boolean isBtnVisible() {
            return btnVisible;
        }

        public void setBtnVisible(boolean btnVisible) {
            this.btnVisible = btnVisible;
        }

        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }

        public int getIsFault() {
            return isFault;
        }

        public void setIsFault(int isFault) {
            // Overwrites the default of 1 with any value, including 0.
            this.isFault = isFault;
        }
    }
}

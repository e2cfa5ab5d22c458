/*
 * Holds the admin's printer list as a result flag and a list of Serializable rows, each describing
 * one printer's state and school. Each row also carries a checked flag that only its accessors
 * change; being a plain field, it travels with the row when the row is serialized.
 */
package com.norbetro.print.bean.admin;

import java.io.Serializable;
import java.util.List;

/**
 * Printers the admin maintains. Serializable because the rows are passed between the admin screens.
 */
public class MaintainPrinterListResp implements Serializable {

    private boolean result;
    /**
     * The outer class and DataBean both implement Serializable, but this List is written through
     * its runtime type, so the list object itself must be serializable too.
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

    /**
     * Declares no serialVersionUID, so Java derives one from the class shape; adding or removing a
     * field makes rows serialized under the old shape unreadable.
     */
    public static class DataBean implements Serializable {

        private int printerId;
        private int faulitId;
        private String printerAddrinfo;
        private int printerPageCount;
        private int printerStatus;
        private int printerIsjam;
        /**
         * inkPercentage and the two limits are plain ints with no range check, and nothing here
         * compares them.
         */
        private int inkPercentage;
        private int inkLimit;
        private int paperLimit;
        private int schoolId;
        private String schoolName;
        /**
         * Not derived from any other field: it starts false, changes only through setChecked, and
         * is serialized with the row.
         */
        private boolean checked;

        public int getPrinterId() {
            return printerId;
        }

        public void setPrinterId(int printerId) {
            this.printerId = printerId;
        }

        public int getFaulitId() {
            return faulitId;
        }

        public void setFaulitId(int faulitId) {
            this.faulitId = faulitId;
        }

        public String getPrinterAddrinfo() {
            return printerAddrinfo;
        }

        public void setPrinterAddrinfo(String printerAddrinfo) {
            this.printerAddrinfo = printerAddrinfo;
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

        public int getPrinterIsjam() {
            return printerIsjam;
        }

        public void setPrinterIsjam(int printerIsjam) {
            this.printerIsjam = printerIsjam;
        }

        public int getInkPercentage() {
            return inkPercentage;
        }

        public void setInkPercentage(int inkPercentage) {
            this.inkPercentage = inkPercentage;
        }

        public int getInkLimit() {
            return inkLimit;
        }

        public void setInkLimit(int inkLimit) {
            this.inkLimit = inkLimit;
        }

        public int getPaperLimit() {
            return paperLimit;
        }

        public void setPaperLimit(int paperLimit) {
            this.paperLimit = paperLimit;
        }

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

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

/*
 * Models a printer-list response: a message, a result flag, a version string and a list of
 * ListBean entries, one per printer. Gson fills ListBean fields from JSON keys matching their
 * names, except where @SerializedName maps a snake_case key such as printer_status onto a
 * camelCase field. Both classes implement Serializable, so a parsed entry can be handed on through
 * Java serialization. Neither class has logic beyond getters and setters, and any key missing from
 * the JSON leaves its field at 0, false or null.
 */
package com.norbetro.print.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PrinterListResp implements Serializable {

    /**
     * msg and result are filled from the JSON keys of the same names; result is false when its key
     * is absent.
     */
    private String msg;
    private boolean result;
    /**
     * Kept as a raw string, with no parsing or comparison here.
     */
    private String version;
    /**
     * Null when the response lacks a list key; getList returns this same list, not a copy.
     */
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One printer entry; declared static so Gson can build it without an enclosing PrinterListResp
     * instance.
     */
    public static class ListBean implements Serializable {
        /**
         * Both prices are doubles stored as parsed; no rounding happens here.
         */
        private double printPriceSingle;
        private double printPriceDouble;
        private int printerId;
        private String printerName;
        /**
         * Read from JSON key printer_status; the int is stored as received and not interpreted in
         * this class.
         */
        @SerializedName("printer_status")
        private int printerStatus;
        /**
         * Read from printer_status_msg; nothing keeps it in step with printerStatus.
         */
        @SerializedName("printer_status_msg")
        private String printerStatusMsg;
        /**
         * Read from printer_addrinfo; addrInfo below comes from its own key addrInfo, so a
         * response may fill either, both or neither.
         */
        @SerializedName("printer_addrinfo")
        private String printerAddrinfo;
        /**
         * A string from key schoolName, separate from the int printerSchool read from
         * printer_school.
         */
        private String schoolName;
        @SerializedName("printer_school")
        private int printerSchool;
        @SerializedName("printer_pagecount")
        private int printerPagecount;
        /**
         * paperWarn1 and paperWarn2 are plain ints; nothing in this class compares them with
         * printerPagecount or with each other.
         */
        private int paperWarn1;
        private int paperWarn2;
        private int followPrinterId;
        private String lostCity;
        /**
         * lostLat and lostLng are strings, so numeric use needs parsing by the caller.
         */
        private String lostLat;
        private String lostLng;
        private int lostViewDistance;
        private int lostViewDays;
        private int lostFileViewCount;
        /**
         * localPath and loaclPath are distinct fields with distinct JSON keys; each getter returns
         * only its own field.
         */
        private String localPath;
        private String loaclPath;
        private String autoUpdateFiles;
        private String autoUpdateXml;
        /**
         * Read from JSON key printer_img; the fields after it use their own names as keys.
         */
        @SerializedName("printer_img")
        private String printerImg;
        /**
         * Arrives and stays a string, not a number.
         */
        private String distance;
        private String fileServer;
        private String addrInfo;
        private int orderLastId;
        private int inkPercentage;
        /**
         * No unit or range is enforced here; a missing key leaves 0.
         */
        private int adTimeInterval;

        public int getAdTimeInterval() {
            return adTimeInterval;
        }

        public void setAdTimeInterval(int adTimeInterval) {
            this.adTimeInterval = adTimeInterval;
        }

        public String getAddrInfo() {
            return addrInfo;
        }

        public void setAddrInfo(String addrInfo) {
            this.addrInfo = addrInfo;
        }

        public String getAutoUpdateFiles() {
            return autoUpdateFiles;
        }

        public void setAutoUpdateFiles(String autoUpdateFiles) {
            this.autoUpdateFiles = autoUpdateFiles;
        }

        public String getAutoUpdateXml() {
            return autoUpdateXml;
        }

        public void setAutoUpdateXml(String autoUpdateXml) {
            this.autoUpdateXml = autoUpdateXml;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getFileServer() {
            return fileServer;
        }

        public void setFileServer(String fileServer) {
            this.fileServer = fileServer;
        }

        public int getOrderLastId() {
            return orderLastId;
        }

        public void setOrderLastId(int orderLastId) {
            this.orderLastId = orderLastId;
        }

        public int getInkPercentage() {
            return inkPercentage;
        }

        public void setInkPercentage(int inkPercentage) {
            this.inkPercentage = inkPercentage;
        }

        public double getPrintPriceSingle() {
            return printPriceSingle;
        }

        public void setPrintPriceSingle(double printPriceSingle) {
            this.printPriceSingle = printPriceSingle;
        }

        public double getPrintPriceDouble() {
            return printPriceDouble;
        }

        public void setPrintPriceDouble(double printPriceDouble) {
            this.printPriceDouble = printPriceDouble;
        }

        public int getPrinterId() {
            return printerId;
        }

        public void setPrinterId(int printerId) {
            this.printerId = printerId;
        }

        public String getPrinterName() {
            return printerName;
        }

        public void setPrinterName(String printerName) {
            this.printerName = printerName;
        }

        public String getPrinterAddrinfo() {
            return printerAddrinfo;
        }

        public void setPrinterAddrinfo(String printerAddrinfo) {
            this.printerAddrinfo = printerAddrinfo;
        }

        public int getPrinterSchool() {
            return printerSchool;
        }

        public void setPrinterSchool(int printerSchool) {
            this.printerSchool = printerSchool;
        }

        public int getPrinterPagecount() {
            return printerPagecount;
        }

        public void setPrinterPagecount(int printerPagecount) {
            this.printerPagecount = printerPagecount;
        }

        public int getPaperWarn1() {
            return paperWarn1;
        }

        public void setPaperWarn1(int paperWarn1) {
            this.paperWarn1 = paperWarn1;
        }

        public int getPaperWarn2() {
            return paperWarn2;
        }

        public void setPaperWarn2(int paperWarn2) {
            this.paperWarn2 = paperWarn2;
        }

        public int getFollowPrinterId() {
            return followPrinterId;
        }

        public void setFollowPrinterId(int followPrinterId) {
            this.followPrinterId = followPrinterId;
        }

        public String getLostCity() {
            return lostCity;
        }

        public void setLostCity(String lostCity) {
            this.lostCity = lostCity;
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

        public int getLostViewDistance() {
            return lostViewDistance;
        }

        public void setLostViewDistance(int lostViewDistance) {
            this.lostViewDistance = lostViewDistance;
        }

        public int getLostViewDays() {
            return lostViewDays;
        }

        public void setLostViewDays(int lostViewDays) {
            this.lostViewDays = lostViewDays;
        }

        public int getLostFileViewCount() {
            return lostFileViewCount;
        }

        public void setLostFileViewCount(int lostFileViewCount) {
            this.lostFileViewCount = lostFileViewCount;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getLoaclPath() {
            return loaclPath;
        }

        public void setLoaclPath(String loaclPath) {
            this.loaclPath = loaclPath;
        }

        public String getPrinterImg() {
            return printerImg;
        }

        public void setPrinterImg(String printerImg) {
            this.printerImg = printerImg;
        }

        public int getPrinterStatus() {
            return printerStatus;
        }

        public void setPrinterStatus(int printerStatus) {

            // Plain assignment; printerStatusMsg is not updated with it.
            this.printerStatus = printerStatus;


        }

        public String getPrinterStatusMsg() {
            return printerStatusMsg;
        }

        public void setPrinterStatusMsg(String printerStatusMsg) {
            this.printerStatusMsg = printerStatusMsg;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }
}

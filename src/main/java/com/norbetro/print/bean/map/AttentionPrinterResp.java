/*
 * Lists the followed printers flat in data, each built on a nearby-printer entry with an id, a
 * status and location fields added.
 */
package com.norbetro.print.bean.map;

import java.io.Serializable;
import java.util.List;

/**
 * Printers the user follows. A DataBean is returned to the map screens as the "printer_info"
 * extra, so the classes are Serializable.
 */
public class AttentionPrinterResp implements Serializable {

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
     * Because PrinterNearByResp.DataBean is itself Serializable, Java serialization writes its
     * schoolName and printerAddInfo along with the fields here; a non-serializable parent would
     * drop them on the way through.
     */
    public static class DataBean extends PrinterNearByResp.DataBean implements Serializable {

        private int id;
        /**
         * An int whose range is not checked; it is 0 when not set.
         */
        private int printerStatus;
        private String printRestartTime;
        /**
         * Latitude and longitude are kept as Strings, so map code must parse them to numbers and
         * handle a null or malformed value.
         */
        private String lostLat;
        private String lostLng;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPrinterStatus() {
            return printerStatus;
        }

        public void setPrinterStatus(int printerStatus) {
            this.printerStatus = printerStatus;
        }

        public String getPrintRestartTime() {
            return printRestartTime;
        }

        public void setPrintRestartTime(String printRestartTime) {
            this.printRestartTime = printRestartTime;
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
    }
}

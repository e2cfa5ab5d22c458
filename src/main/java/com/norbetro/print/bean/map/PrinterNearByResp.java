/*
 * Lists the printers near a location flat in data. Only the nested DataBean is Serializable, not
 * the outer class, so a single printer can be written out but the whole answer cannot.
 */
package com.norbetro.print.bean.map;

import java.io.Serializable;
import java.util.List;

/**
 * Printers near a location.
 */
public class PrinterNearByResp {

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
     * The parent of AttentionPrinterResp.DataBean, which inherits these two fields.
     */
    public static class DataBean implements Serializable {

        private String schoolName;
        private String printerAddInfo;

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getPrinterAddInfo() {
            return printerAddInfo;
        }

        public void setPrinterAddInfo(String printerAddInfo) {
            this.printerAddInfo = printerAddInfo;
        }
    }
}

/*
 * Holds wallet recharge options: a result flag and a DataBean with a list of InfoListBean entries.
 * Each entry extends the phone-bill option class, adding an int id to the inherited amounts,
 * background image and checked flag.
 */
package com.norbetro.print.bean.purse;

import java.util.List;

/**
 * Wallet recharge options. checked marks the option the user picked; it is not sent by the
 * server.
 */
public class WalletActivityResp {

    /**
     * false by default when the reply omits it.
     */
    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * null when the reply omits it; check before iterating.
         */
        private List<InfoListBean> infoList;

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<InfoListBean> infoList) {
            this.infoList = infoList;
        }

        /**
         * Gson fills the inherited fields too, so one JSON object sets both id and the base class
         * fields.
         */
        public static class InfoListBean extends TelBillResp.DataBean.InfoListBean {

            /**
             * 0 when the reply gives no id.
             */
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}

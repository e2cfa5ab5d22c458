/*
 * Holds a paged reply of wallet transactions: a result flag and a DataBean whose datas list holds
 * DatasBean entries. DatasBean implements the adapter library's MultiItemEntity, and getItemType
 * returns the transaction type unchanged, so each entry tells a multi-type adapter which row
 * layout to use.
 */
package com.norbetro.print.bean.purse;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Paged balance and coin transactions of the wallet.
 */
public class WalletDetailResp {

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
         * null when the reply omits it; check before handing it to an adapter.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One transaction. As a MultiItemEntity its item type is the transaction kind.
         */
        public static class DatasBean implements MultiItemEntity {

            /**
             * Transaction kind 1-6; WalletDetailAdapter picks the row layout by it.
             */
            private int type;
            /**
             * Ready-made label text; null when absent.
             */
            private String typestr;
            /**
             * Kept as the reply's string; no date parsing is done here.
             */
            private String createtime;
            /**
             * Two separate doubles; this class computes neither from the other, and both default
             * to 0.0.
             */
            private double payrmb;
            private double paysystem;
            /**
             * Plain int; defaults to 0 when absent, and no values are defined in this class.
             */
            private int addandsub;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypestr() {
                return typestr;
            }

            public void setTypestr(String typestr) {
                this.typestr = typestr;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public double getPayrmb() {
                return payrmb;
            }

            public void setPayrmb(double payrmb) {
                this.payrmb = payrmb;
            }

            public double getPaysystem() {
                return paysystem;
            }

            public void setPaysystem(double paysystem) {
                this.paysystem = paysystem;
            }

            public int getAddandsub() {
                return addandsub;
            }

            public void setAddandsub(int addandsub) {
                this.addandsub = addandsub;
            }

            @Override
            public int getItemType() {
                // Returns type as is, so an entry whose type was absent reports item type 0.
                return type;
            }
        }
    }
}

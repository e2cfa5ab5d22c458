/*
 * Holds a reply on the material buyer: a result flag and a DataBean with an int type and a double
 * balance. Both classes only store fields and are Serializable, so data can be written out without
 * its outer reply.
 */
package com.norbetro.print.bean.material;

import java.io.Serializable;

/**
 * Material buyer info: type (1 = partner) and balance. data is passed to DeliveryInfoActivity as
 * the "user" extra, so the classes are Serializable.
 */
public class PartnerInfoResp implements Serializable {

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

    public static class DataBean implements Serializable {

        /**
         * Defaults to 0 when the reply omits it, so a missing type never reads as 1.
         */
        private int type;
        /**
         * A double; defaults to 0.0 when absent.
         */
        private double balance;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }
}

/*
 * Holds a print order answer: a result flag, msg text and a nested DataBean with the order id, the
 * amount and trdcstno, with no logic beyond getters and setters.
 */
package com.norbetro.print.bean;

/**
 * Create print order response. data.orderLack is the amount still to pay.
 */
public class CreatePrintOrderResponse {

    private boolean result;
    private String msg;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A long, so large order ids fit without overflow; 0 until set.
         */
        private long orderId;
        /**
         * Kept as a double and 0.0 until set, so an unset amount reads as nothing owed.
         */
        private double orderLack;
        /**
         * Opaque text, kept exactly as received.
         */
        private String trdcstno;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public double getOrderLack() {
            return orderLack;
        }

        public void setOrderLack(double orderLack) {
            this.orderLack = orderLack;
        }

        public String getTrdcstno() {
            return trdcstno;
        }

        public void setTrdcstno(String trdcstno) {
            this.trdcstno = trdcstno;
        }
    }
}

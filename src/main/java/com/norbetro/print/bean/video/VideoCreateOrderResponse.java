/*
 * Holds a success flag and a DataBean carrying the new order id as a String.
 */
package com.norbetro.print.bean.video;

/**
 * Order created for buying a video course.
 */
public class VideoCreateOrderResponse {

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
         * A String rather than an int, so ids with leading zeros or letters keep their exact text.
         */
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}

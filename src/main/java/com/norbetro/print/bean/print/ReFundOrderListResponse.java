/*
 * Holds a paged reply of refundable orders: a result flag, a total count and a list of DataBean
 * entries. Each DataBean extends OrderRefundBean, adding an order id and file name to the shared
 * creation time and refund fields, and it is Serializable through that base class.
 */
package com.norbetro.print.bean.print;

import com.norbetro.print.bean.order.OrderRefundBean;

import java.util.List;

/**
 * Paged orders that can be refunded, with their refund state. imageUrl and reasonType are JSON
 * array strings.
 */
public class ReFundOrderListResponse {

    /**
     * false by default when the reply omits it.
     */
    private boolean result;
    /**
     * int count from the reply; it may exceed data's size when only one page is returned.
     */
    private int total;
    /**
     * null when the reply has no data key.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends OrderRefundBean {

        /**
         * Held as a String here, unlike the long orderId in OrderListResponse.
         */
        private String orderId;
        private String fileName;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}

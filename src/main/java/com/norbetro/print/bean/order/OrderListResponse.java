/*
 * Holds a paged print-order reply: a result flag, a msg and a DataBean whose datas list holds
 * DatasBean orders. Each DatasBean extends OrderRefundBean, so besides its own id, file, status,
 * settings, page count, price, printer and update time it carries the creation time and refund
 * fields. Because OrderRefundBean is Serializable, Java serialization of an order also writes
 * those inherited fields, and OrderFileBean and OrderPrinterBean must stay Serializable for the
 * same walk to succeed.
 */
package com.norbetro.print.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Paged print orders (pending or printed). An order is passed to OrderDetailActivity and
 * PreparePrintOldOrderActivity as an extra, so the classes are Serializable.
 */
public class OrderListResponse implements Serializable {

    /**
     * false by default when the reply omits it.
     */
    private boolean result;
    /**
     * null when the reply carries no message text.
     */
    private String msg;
    /**
     * null when absent; callers must check data and then datas before iterating.
     */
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

    public static class DataBean implements Serializable {

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * Gson fills inherited fields as well, so one JSON order object sets both these fields and
         * those of OrderRefundBean.
         */
        public static class DatasBean extends OrderRefundBean implements Serializable {

            /**
             * A long here, while ReFundOrderListResponse.DataBean holds orderId as a String;
             * converting between the two needs an explicit step.
             */
            private long orderId;
            private int fileId;
            /**
             * Plain int; defaults to 0 when absent, and no values are defined in this class.
             */
            private int orderStatus;
            /**
             * null when the reply omits the file object; check before reading its name or page
             * count.
             */
            private OrderFileBean orderFile;
            /**
             * Stored as one raw string, not parsed into parts by this class.
             */
            private String orderSeting;
            /**
             * int; defaults to 0 when the reply omits it.
             */
            private int overPageSize;
            /**
             * A double; defaults to 0.0 when absent.
             */
            private double orderPrice;
            /**
             * null when the reply omits the printer object.
             */
            private OrderPrinterBean orderPrinter;
            private String orderUpdateTime;

            public long getOrderId() {
                return orderId;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
            }

            public int getFileId() {
                return fileId;
            }

            public void setFileId(int fileId) {
                this.fileId = fileId;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public OrderFileBean getOrderFile() {
                return orderFile;
            }

            public void setOrderFile(OrderFileBean orderFile) {
                this.orderFile = orderFile;
            }

            public String getOrderSeting() {
                return orderSeting;
            }

            public void setOrderSeting(String orderSeting) {
                this.orderSeting = orderSeting;
            }

            public int getOverPageSize() {
                return overPageSize;
            }

            public void setOverPageSize(int overPageSize) {
                this.overPageSize = overPageSize;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(double orderPrice) {
                this.orderPrice = orderPrice;
            }

            public OrderPrinterBean getOrderPrinter() {
                return orderPrinter;
            }

            public void setOrderPrinter(OrderPrinterBean orderPrinter) {
                this.orderPrinter = orderPrinter;
            }

            public String getOrderUpdateTime() {
                return orderUpdateTime;
            }

            public void setOrderUpdateTime(String orderUpdateTime) {
                this.orderUpdateTime = orderUpdateTime;
            }

            /**
             * Must stay Serializable, since writing a DatasBean walks into it.
             */
            public static class OrderFileBean implements Serializable {

                private String fileName;
                /**
                 * int; defaults to 0 when absent.
                 */
                private int filePageCount;

                public String getFileName() {
                    return fileName;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public int getFilePageCount() {
                    return filePageCount;
                }

                public void setFilePageCount(int filePageCount) {
                    this.filePageCount = filePageCount;
                }
            }

            /**
             * Must stay Serializable, since writing a DatasBean walks into it.
             */
            public static class OrderPrinterBean implements Serializable {

                private String printerAddInfo;

                public String getPrinterAddInfo() {
                    return printerAddInfo;
                }

                public void setPrinterAddInfo(String printerAddInfo) {
                    this.printerAddInfo = printerAddInfo;
                }
            }
        }
    }
}

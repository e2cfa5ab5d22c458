/*
 * Holds a reply listing material orders: a result flag and a list of DataBean orders, each with
 * its number, status, creation time, price, delivery address, logistics number, refusal text and
 * an itemList of ItemListBean lines. Every class here only stores fields through getters and
 * setters. All three levels implement Serializable, so an order is written together with its item
 * lines as one object graph.
 */
package com.norbetro.print.bean.material;

import java.io.Serializable;
import java.util.List;

/**
 * Material orders of the user. An order is passed to OrderInfoActivity and
 * MaterialSelectActivity as the "data" extra, so the classes are Serializable.
 */
public class OrderListResp implements Serializable {

    /**
     * false by default, so a reply lacking this key reads as a failed one.
     */
    private boolean result;
    /**
     * null when the reply has no data key; callers must check before iterating.
     */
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

    public static class DataBean implements Serializable {

        private int id;
        private String orderSn;
        /**
         * Plain int that defaults to 0 when absent; no values are defined in this class.
         */
        private int status;
        private String createTime;
        /**
         * The order carries its own oiPrice, and each item line carries another in ItemListBean;
         * this class does not relate the two.
         */
        private double oiPrice;
        private String addrUserName;
        private String phone;
        /**
         * Stored as one ready-made string; no address parts are kept separately.
         */
        private String addressInfoAll;
        /**
         * null until set, for example on an order the reply gives no logistics number for.
         */
        private String logisticsNumber;
        /**
         * null unless the reply carries refusal text for this order.
         */
        private String refuseContent;
        /**
         * null when absent. Its elements must stay Serializable: Java serialization of an order
         * walks this list, and a non-serializable element would make it throw
         * NotSerializableException.
         */
        private List<ItemListBean> itemList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getOiPrice() {
            return oiPrice;
        }

        public void setOiPrice(double oiPrice) {
            this.oiPrice = oiPrice;
        }

        public String getAddrUserName() {
            return addrUserName;
        }

        public void setAddrUserName(String addrUserName) {
            this.addrUserName = addrUserName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddressInfoAll() {
            return addressInfoAll;
        }

        public void setAddressInfoAll(String addressInfoAll) {
            this.addressInfoAll = addressInfoAll;
        }

        public String getLogisticsNumber() {
            return logisticsNumber;
        }

        public void setLogisticsNumber(String logisticsNumber) {
            this.logisticsNumber = logisticsNumber;
        }

        public String getRefuseContent() {
            return refuseContent;
        }

        public void setRefuseContent(String refuseContent) {
            this.refuseContent = refuseContent;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        /**
         * Shares goodsId, name, code and itemPrice with MaterialListResp.DataBean, but holds the
         * quantity under itemNum rather than inputCount.
         */
        public static class ItemListBean implements Serializable {

            private int goodsId;
            private String name;
            private String code;
            /**
             * int quantity of this line; defaults to 0 when the reply omits it.
             */
            private int itemNum;
            private double itemPrice;
            /**
             * A double separate from itemPrice; this class computes neither from the other.
             */
            private double oiPrice;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getItemNum() {
                return itemNum;
            }

            public void setItemNum(int itemNum) {
                this.itemNum = itemNum;
            }

            public double getItemPrice() {
                return itemPrice;
            }

            public void setItemPrice(double itemPrice) {
                this.itemPrice = itemPrice;
            }

            public double getOiPrice() {
                return oiPrice;
            }

            public void setOiPrice(double oiPrice) {
                this.oiPrice = oiPrice;
            }
        }
    }
}

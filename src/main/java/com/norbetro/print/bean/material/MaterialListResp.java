/*
 * Holds a material-list reply: a result flag and a list of DataBean goods, each carrying id, name,
 * code, number and unit price from the reply plus a quantity set on the client. All methods only
 * read or write fields. getData returns the held list itself, not a copy, so a quantity set on an
 * element through setInputCount is seen by every holder of the same reply object.
 */
package com.norbetro.print.bean.material;

import java.io.Serializable;
import java.util.List;

/**
 * Printing materials on sale. inputCount is the quantity the user picked; it is not sent by
 * the server. The cart is passed to DeliveryInfoActivity as an extra, so the classes are
 * Serializable.
 */
public class MaterialListResp implements Serializable {

    /**
     * false by default, so a reply whose JSON lacks this key reads as a failed one.
     */
    private boolean result;
    /**
     * null until set, for example when the reply has no data key; check before iterating.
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

    /**
     * Serializable together with the outer class, so a list of these can be written by Java
     * serialization as one graph.
     */
    public static class DataBean implements Serializable {

        private int goodsId;
        private String name;
        private String code;
        private int number;
        /**
         * Kept as a double: a total such as itemPrice 2.5 times inputCount 3 is formed as 7.5,
         * also a double.
         */
        private double itemPrice;
        /**
         * Starts at 0 on every new or freshly parsed object.
         */
        private int inputCount;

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

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public int getInputCount() {
            return inputCount;
        }

        public void setInputCount(int inputCount) {
            this.inputCount = inputCount;
        }
    }
}

/*
 * Holds the fields shared by print orders and refund entries: creation time, refund status and id,
 * remark, and two strings that hold JSON arrays. It is the base class of
 * OrderListResponse.DataBean.DatasBean and ReFundOrderListResponse.DataBean, so one setter here
 * serves both. Being Serializable, it makes every subclass Serializable too.
 */
package com.norbetro.print.bean.order;

import java.io.Serializable;

/**
 * A print order's date and refund state, as the order list and the refund list carry them.
 * imageUrl and reasonType are JSON array strings.
 */
public class OrderRefundBean implements Serializable {

    /**
     * Kept as the reply's string; no date parsing is done here.
     */
    private String orderCreateTime;
    /**
     * Plain int; defaults to 0 when absent, and no values are defined in this class.
     */
    private int refundStatus;
    /**
     * 0 when the reply carries no refund id.
     */
    private int refundId;
    private String remark;
    /**
     * Must be parsed into a list by the caller; null or malformed text will fail that parse.
     */
    private String imageUrl;
    /**
     * Parsed the same way as imageUrl; null when absent.
     */
    private String reasonType;

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getRefundId() {
        return refundId;
    }

    public void setRefundId(int refundId) {
        this.refundId = refundId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getReasonType() {
        return reasonType;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }
}

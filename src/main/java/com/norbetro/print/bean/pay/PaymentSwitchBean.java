/*
 * Holds one payment method's numeric id, display name and two int flags, one for recharge and one
 * for payment, with plain getters and setters and no checks. Implementing Serializable lets
 * instances pass through Java object serialization, which needs every field to be serializable as
 * well, as an int or a String is.
 */
package com.norbetro.print.bean.pay;

import java.io.Serializable;

public class PaymentSwitchBean implements Serializable {

    /**
     * 支付方式ID
     */
    private int paymentId;

    /**
     * 支付方式名称
     */
    private String paymentName;

    /**
     * 充值开关
     */
    private int rechargeOpen;

    /**
     * 支付开关
     */
    private int payOpen;

    public int getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public int getRechargeOpen() {
        return rechargeOpen;
    }

    public void setRechargeOpen(int rechargeOpen) {
        this.rechargeOpen = rechargeOpen;
    }

    public int getPayOpen() {
        return payOpen;
    }

    public void setPayOpen(int payOpen) {
        this.payOpen = payOpen;
    }

    /**
     * Sets all four fields in argument order: id, name, recharge flag, pay flag. The no-argument
     * constructor below leaves the ints at 0 and the name null.
     */
    public PaymentSwitchBean(int paymentId, String paymentName, int rechargeOpen, int payOpen) {
        this.paymentId = paymentId;
        this.paymentName = paymentName;
        this.rechargeOpen = rechargeOpen;
        this.payOpen = payOpen;
    }

    public PaymentSwitchBean() {
    }

}

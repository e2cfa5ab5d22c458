/*
 * Wraps one data string with no result flag, so a missing value shows only as null.
 */
package com.norbetro.print.bean.pay;

/**
 * CITIC pay transaction number (data) handed to the bank SDK.
 */
public class CitiPayTranNoResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

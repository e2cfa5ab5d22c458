/*
 * Carries the order number as a plain string in data, null until set.
 */
package com.norbetro.print.bean;

/**
 * Sign-in activity order: data is the order number.
 */
public class SignActivityOrderBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

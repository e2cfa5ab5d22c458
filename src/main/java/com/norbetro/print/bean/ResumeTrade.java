/*
 * Pairs an industry group name with the list of its trades; both are plain fields, and the list
 * reference is kept as passed in.
 */
package com.norbetro.print.bean;

import java.util.List;

/**
 * An industry group and its trades in the resume trade picker.
 */
public class ResumeTrade {

    private String tradeType;
    private List<String> trades;

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public List<String> getTrades() {
        return trades;
    }

    public void setTrades(List<String> trades) {
        this.trades = trades;
    }
}

/*
 * Holds one boolean result, false until set, so a reply that lacks it reads as failure.
 */
package com.norbetro.print.bean;

/**
 * Answer to buying a library document: only result is read.
 */
public class CreateDocumentOrderResponse {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}

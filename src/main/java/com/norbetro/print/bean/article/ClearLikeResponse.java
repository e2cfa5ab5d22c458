/*
 * Holds a single boolean outcome, which reads false until set, so an unfilled object means
 * failure.
 */
package com.norbetro.print.bean.article;

/**
 * Answer to clearing the like notifications.
 */
public class ClearLikeResponse {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}

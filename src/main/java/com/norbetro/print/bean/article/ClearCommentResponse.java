/*
 * Wraps one boolean outcome, so a caller learns only success or failure and nothing else.
 */
package com.norbetro.print.bean.article;

/**
 * Answer to clearing the comment notifications.
 */
public class ClearCommentResponse {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}

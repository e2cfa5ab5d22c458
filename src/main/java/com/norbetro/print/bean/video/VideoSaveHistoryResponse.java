/*
 * Holds one flag saying whether saving the play position succeeded.
 */
package com.norbetro.print.bean.video;

/**
 * Result of saving the play position of a video.
 */
public class VideoSaveHistoryResponse {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}

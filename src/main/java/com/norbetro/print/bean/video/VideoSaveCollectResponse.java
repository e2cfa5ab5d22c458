/*
 * Holds one flag saying whether collecting or un-collecting the course succeeded.
 */
package com.norbetro.print.bean.video;

/**
 * Result of collecting or un-collecting a video course.
 */
public class VideoSaveCollectResponse {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}

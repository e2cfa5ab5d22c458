/* Stand-in for the Aliyun VOD player (com.aliyun.vodplayer), not served: what the player knows of a prepared
   video. */
package com.aliyun.vodplayer.media;

public class AliyunMediaInfo {
    private int duration;

    /** Duration in milliseconds. */
    public int getDuration() {
        return duration;
    }
}

/* Stand-in for the Aliyun VOD player (com.aliyun.vodplayer), not served: the video id and STS credentials of a
   video source. The stand-in player has no VOD service to hand them to, so they are not kept. */
package com.aliyun.vodplayer.media;

public class AliyunVidSts {

    public void setVid(String vid) {
    }

    public void setAcId(String acId) {
    }

    public void setAkSceret(String akSceret) {
    }

    public void setSecurityToken(String securityToken) {
    }
}

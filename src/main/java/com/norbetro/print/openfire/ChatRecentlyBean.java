/*
 * Plain data holder for one entry of the recent-conversation list. XMPPManager fills it when a
 * message arrives with the partner's id, name and avatar URL, a preview of the last message, its
 * send time and the running unread count. It has no logic of its own, and being Serializable lets
 * it travel as an Intent extra.
 */
package com.norbetro.print.openfire;

import java.io.Serializable;

/**
 * One row of the recent-chats list: the partner, the last message and the unread count.
 * Serializable because ChatMsgActivity broadcasts it as the "recently" extra.
 */
public class ChatRecentlyBean implements Serializable {

    private String userid;
    private String username;
    private String content;
    private String imageUrl;
    /**
     * Send time as text, copied from the message's sendTime.
     */
    private String time;
    /**
     * Total unread messages from this partner, including the newest one, as counted in the
     * database.
     */
    private int unreadCount;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}

/*
 * Holds one chat message in either direction. XMPPManager fills it from an incoming SendMsgBean,
 * the database layer stores it, and the list adapter asks getItemType to choose one of six
 * layouts. Sender and receiver are decided by comparing userId with the logged-in user's id at the
 * moment of asking, so the same object is laid out as mine or the partner's depending on who is
 * logged in. Image and emoji messages carry a PhotoInfo inner instance, which keeps a local path
 * and a state of its own.
 */
package com.norbetro.print.openfire;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.bean.msg.SendMsgBean;

import java.io.Serializable;

/**
 * One chat message as stored in the ChatMessage table and shown by MsgChatAdapter. messageType
 * is "T" (text), "I" (image) or "E" (emoji); sendTime is epoch milliseconds as text.
 * Serializable because it is broadcast as the "message" extra.
 */
public class ChatMessage implements MultiItemEntity, Serializable {

    /**
     * Identifies the stored message. XMPPManager.sendMessage takes such an id to write the send
     * result back to the database.
     */
    private String chatId;
    private String chatType;
    /**
     * The receiving user's id. XMPPManager sets it to the logged-in user for every incoming
     * message.
     */
    private String toId;
    /**
     * The sender's id. getItemType compares it with the logged-in user's id.
     */
    private String userId;
    private String userName;
    private String name;
    private String headUrl;
    private String message;
    private String messageType;
    /**
     * XMPPManager fills it only for "I" and "E" messages that carry photo data; otherwise it stays
     * null.
     */
    private PhotoInfo photo;
    private String sendTime;
    private String state;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public PhotoInfo getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoInfo photo) {
        this.photo = photo;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Layout type for MsgChatAdapter: 0/1/2 for text/emoji/image sent by the partner, 5/6/7 for the
     * same sent by the logged-in user (userId is the sender).
     */
    @Override
    public int getItemType() {
        // A UserBean is built from the application on every call to read the logged-in id. A null
        // userId always counts as the partner's message.
        boolean mine = userId != null && userId.equals(new UserBean(YDApplication.getInstance()).getUserId());
        if ("E".equals(messageType)) {
            return mine ? 6 : 1;
        }
        // Example: messageType "I" with a userId equal to the logged-in id gives 7; from anyone
        // else it gives 2.
        if ("I".equals(messageType)) {
            return mine ? 7 : 2;
        }
        // Any type other than "E" or "I", including null, is laid out as text.
        return mine ? 5 : 0;
    }

    /**
     * Image of an "I" or "E" message: server path, local path and size. An inner class, created
     * with message.new PhotoInfo().
     */
    public class PhotoInfo extends SendMsgBean.MsgContentBean.PhotoBean implements Serializable {

        /**
         * Local file path of the image, kept alongside the server URL and size inherited from
         * PhotoBean.
         */
        private String imagePath;
        /**
         * The image's own state, separate from the enclosing message's state field.
         */
        private String state;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}

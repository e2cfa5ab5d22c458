/*
 * Builds the JSON body of an outgoing chat message: a msgType string and a MsgContentBean with
 * sender head URL, text, message type, name, send time, user id, user name and an optional
 * PhotoBean. Gson writes the nested objects as nested JSON objects. By default Gson omits null
 * fields, so a text message with no photo produces no photo key. Only PhotoBean is Serializable;
 * the message and its content are not.
 */
package com.norbetro.print.bean.msg;

import java.io.Serializable;

/**
 * Body of an outgoing chat message, sent as Gson JSON in the XMPP message.
 */
public class SendMsgBean {

    /**
     * Outer type string, separate from messageType inside msgContent; both are set independently.
     */
    private String msgType;
    /**
     * When left null, Gson leaves the msgContent key out of the JSON entirely.
     */
    private MsgContentBean msgContent;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public MsgContentBean getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(MsgContentBean msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * Fields left null are dropped from the JSON by Gson's default, while primitive fields are
     * always written.
     */
    public static class MsgContentBean {

        private String headUrl;
        private String message;
        private String messageType;
        private String name;
        /**
         * A long, so it is always written; an unset value goes out as 0.
         */
        private long sendTime;
        /**
         * Always written as a primitive: an unset userId goes out as "userId":0.
         */
        private int userId;
        private String userName;
        /**
         * null for messages without an image, in which case Gson omits the photo key.
         */
        private PhotoBean photo;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public PhotoBean getPhoto() {
            return photo;
        }

        public void setPhoto(PhotoBean photo) {
            this.photo = photo;
        }

        /**
         * The only Serializable class here, so a photo can be written out alone even though the
         * message holding it cannot.
         */
        public static class PhotoBean implements Serializable {

            /**
             * int pixel sizes; both default to 0 and are written as 0 when not set.
             */
            private int height;
            private int width;
            private String imageUrl;

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}

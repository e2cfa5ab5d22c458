/*
 * Holds one push record: a file id and name, a user's nick, phone and avatar, and a creation time,
 * all as plain fields with no checks.
 */
package com.norbetro.print.bean;

/**
 * One push (file transfer) record, an element of the push history list.
 */
public class PushFile {

    /**
     * A String here, unlike the int fileId of CloudFileBean rows, so ids from the two lists cannot
     * be compared directly.
     */
    private String fileId;
    private String fileName;
    private String userNick;
    private String userPhone;
    private String userAvatar;
    /**
     * A long with no unit fixed in this class; 0 until set.
     */
    private long createTime;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

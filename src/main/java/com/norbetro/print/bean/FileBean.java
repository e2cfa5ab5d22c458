/*
 * Describes one file entry, pairing file data (id, name, URL, push state, creation time, origin
 * name) with list state: whether it is checked, whether its checkbox is visible, and the
 * isFromResume flag. It implements Serializable, so the list state travels with the file data when
 * an instance is serialized.
 */
package com.norbetro.print.bean;

import java.io.Serializable;

public class FileBean implements Serializable {
    /**
     * Id, push state and creation time are all kept as strings exactly as set; no parsing happens
     * here.
     */
    private String fileId;
    private String fileName;
    private String fileUrl;
    private String filePushState;
    private String createTime;
    private String originName;
    /**
     * All three boolean flags start as false until their setters are called.
     */
    private boolean isChecked;
    private boolean isFromResume;
    private boolean isCheckBoxVisible;

    public boolean isCheckBoxVisible() {
        return isCheckBoxVisible;
    }

    public void setCheckBoxVisible(boolean isCheckBoxVisible) {
        this.isCheckBoxVisible = isCheckBoxVisible;
    }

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

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePushState() {
        return filePushState;
    }

    public void setFilePushState(String filePushState) {
        this.filePushState = filePushState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isFromResume() {
        return isFromResume;
    }

    public void setFromResume(boolean fromResume) {
        isFromResume = fromResume;
    }
}

/*
 * Holds one device file's name, path, a modifyTime text and a timeMills number, all set through
 * setters with nothing checked.
 */
package com.norbetro.print.bean;

import java.io.Serializable;

/**
 * A file found on the device, listed for upload. timeMills is its last-modified time used for
 * sorting. Lists of them are cached on storage (OutputUtil/InputUtil).
 */
public class LocalFileBean implements Serializable {

    private String fileName;
    private String filePath;
    /**
     * The class keeps modifyTime and timeMills apart and never syncs them, so whoever sets one
     * must set the other.
     */
    private String modifyTime;
    /**
     * 0 until set, which sorts before any real time.
     */
    private long timeMills;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }
}

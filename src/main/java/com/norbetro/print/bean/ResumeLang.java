/*
 * Holds one language skill entry on top of ResumeBase: an int id, the language, the
 * reading-writing and listening-speaking levels, and a certificate, all plain text except the id.
 */
package com.norbetro.print.bean;

/**
 * Resume language skill entry.
 */
public class ResumeLang extends ResumeBase {

    private int langId;
    private String langType;
    /**
     * Levels are free text, so nothing here limits them to a fixed set of values or compares them.
     */
    private String readAndWrite;
    private String listenAndSpeak;
    private String certificate;

    public int getLangId() {
        return langId;
    }

    public void setLangId(int langId) {
        this.langId = langId;
    }

    public String getLangType() {
        return langType;
    }

    public void setLangType(String langType) {
        this.langType = langType;
    }

    public String getReadAndWrite() {
        return readAndWrite;
    }

    public void setReadAndWrite(String readAndWrite) {
        this.readAndWrite = readAndWrite;
    }

    public String getListenAndSpeak() {
        return listenAndSpeak;
    }

    public void setListenAndSpeak(String listenAndSpeak) {
        this.listenAndSpeak = listenAndSpeak;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }
}

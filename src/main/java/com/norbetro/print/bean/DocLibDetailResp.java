/*
 * Holds the detail of one document library entry: its id, title bar text, title image URL and
 * size, label, content text, read count, a jumpMode flag and the list of DocFileVo files. It is a
 * plain bean with getters and setters and no logic, carried by BaseDocLibDetailResp as its obj
 * payload.
 */
package com.norbetro.print.bean;

import java.util.List;

public class DocLibDetailResp {

    /**
     * Boxed Long, unlike the primitive long in DocLibVo, so it can be null when no id was set.
     */
    private Long documentLibraryId;
    private String titleBar;
    private String titleImgUrl;
    private String label;
    /**
     * Width and height of the title image are plain ints and read as 0 if never set.
     */
    private int titleImgWide;
    private int titleImgHigh;
    private String libraryContent;
    private int readNum;
    /**
     * Same flag as in DocLibVo, but this class has no jumpUrl to go with it.
     */
    private boolean jumpMode;
    /**
     * Null until setFileList is called; getFileList returns this same list, not a copy.
     */
    private List<DocFileVo> fileList;

    public Long getDocumentLibraryId() {
        return documentLibraryId;
    }

    public void setDocumentLibraryId(Long documentLibraryId) {
        this.documentLibraryId = documentLibraryId;
    }

    public String getTitleBar() {
        return titleBar;
    }

    public void setTitleBar(String titleBar) {
        this.titleBar = titleBar;
    }

    public String getTitleImgUrl() {
        return titleImgUrl;
    }

    public void setTitleImgUrl(String titleImgUrl) {
        this.titleImgUrl = titleImgUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTitleImgWide() {
        return titleImgWide;
    }

    public void setTitleImgWide(int titleImgWide) {
        this.titleImgWide = titleImgWide;
    }

    public int getTitleImgHigh() {
        return titleImgHigh;
    }

    public void setTitleImgHigh(int titleImgHigh) {
        this.titleImgHigh = titleImgHigh;
    }

    public String getLibraryContent() {
        return libraryContent;
    }

    public void setLibraryContent(String libraryContent) {
        this.libraryContent = libraryContent;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public boolean isJumpMode() {
        return jumpMode;
    }

    public void setJumpMode(boolean jumpMode) {
        this.jumpMode = jumpMode;
    }

    public List<DocFileVo> getFileList() {
        return fileList;
    }

    public void setFileList(List<DocFileVo> fileList) {
        this.fileList = fileList;
    }
}

/*
 * List-item form of a document library entry: id, title bar, title image URL and size, label, and
 * a jumpMode flag beside a jumpUrl. A plain bean with no logic; next to DocLibDetailResp it adds
 * the jump URL but has no content text, read count or file list.
 */
package com.norbetro.print.bean;

public class DocLibVo {

    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long documentLibraryId;
    private String titleBar;
    private String titleImgUrl;
    private String label;
    private int titleImgWide;
    private int titleImgHigh;
    /**
     * jumpMode and jumpUrl are set independently; nothing in this class ties one to the other.
     */
    private boolean jumpMode;
    private String jumpUrl;

    public long getDocumentLibraryId() {
        return documentLibraryId;
    }

    public void setDocumentLibraryId(long documentLibraryId) {
        this.documentLibraryId = documentLibraryId;
    }

    public boolean isJumpMode() {
        return jumpMode;
    }

    public void setJumpMode(boolean jumpMode) {
        this.jumpMode = jumpMode;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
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
}

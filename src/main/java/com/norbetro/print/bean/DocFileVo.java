/*
 * Carries one file's id, name, extension and page count as plain fields, with no checks.
 */
package com.norbetro.print.bean;

/**
 * One file of a document library entry (DocLibDetailResp.fileList). checked is the list selection.
 */
public class DocFileVo {

    /**
     * A boxed Long, unlike the int page count, so it can be null when the id is absent; unboxing
     * it into a long while it is null throws NullPointerException.
     */
    private Long documentFileId;
    private String fileName;
    private String fileExt;
    /**
     * Page count as an int, 0 until set.
     */
    private int filePageCount;
    private boolean checked;

    public Long getDocumentFileId() {
        return documentFileId;
    }

    public void setDocumentFileId(Long documentFileId) {
        this.documentFileId = documentFileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public int getFilePageCount() {
        return filePageCount;
    }

    public void setFilePageCount(int filePageCount) {
        this.filePageCount = filePageCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

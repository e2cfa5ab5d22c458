/*
 * Pairs a numeric tag id with its name; the two-argument constructor fills both at once, while the
 * empty one leaves the id 0 and the name null for the setters to fill.
 */
package com.norbetro.print.bean;

/**
 * A document library tag. Also read and written with fastjson, hence the no-argument constructor.
 */
public class LibraryTagBean {

    private int tagId;
    private String tagName;

    public LibraryTagBean() {
    }

    public LibraryTagBean(int tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}

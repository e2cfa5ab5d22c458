/*
 * Holds two image paths and a showFilter flag that chooses between them. The class is
 * Serializable, so instances can be passed in a Bundle or written out whole.
 */
package com.norbetro.print.bean.file;

import java.io.Serializable;

/**
 * One scanned page: the original image, its filtered copy and whether the filtered copy is shown.
 */
public class FilterItem implements Serializable {

    private String originalPath;
    private String filterPath;
    /**
     * Defaults to false, so a new item starts with the filtered copy not shown.
     */
    private boolean showFilter;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getFilterPath() {
        return filterPath;
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    public boolean isShowFilter() {
        return showFilter;
    }

    public void setShowFilter(boolean showFilter) {
        this.showFilter = showFilter;
    }
}

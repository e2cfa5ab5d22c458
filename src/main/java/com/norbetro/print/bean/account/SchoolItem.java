/*
 * Adapts one school entry, or a header string, into a row of a sectioned list.
 */
package com.norbetro.print.bean.account;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the school list: a group header, or a school with the pinyin initials of its name for
 * search.
 */
public class SchoolItem extends SectionEntity<SchoolListResp.DataBean> {

    /**
     * Set separately after construction; stays null for headers, and for schools until setLetters
     * runs.
     */
    private String letters;

    public SchoolItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SchoolItem(SchoolListResp.DataBean t) {
        super(t);
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}

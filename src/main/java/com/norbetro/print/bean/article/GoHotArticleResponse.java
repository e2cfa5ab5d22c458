/*
 * Carries one int id and nothing else; it reads 0 until set.
 */
package com.norbetro.print.bean.article;

/**
 * The hot article to open next.
 */
public class GoHotArticleResponse {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

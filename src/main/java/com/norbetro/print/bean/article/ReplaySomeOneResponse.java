/*
 * Holds three values for a reply: the comment id, the commenting user's id and that user's
 * nickname, all set and read with plain accessors.
 */
package com.norbetro.print.bean.article;

/**
 * The comment to reply to, handed over from the article web page.
 */
public class ReplaySomeOneResponse {

    /**
     * Reads 0 until set, the same as an absent value.
     */
    private int id;
    private int commentUserId;
    private String userNick;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(int commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}

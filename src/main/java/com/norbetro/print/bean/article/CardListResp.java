/*
 * Holds one answer to a card list request: a success flag plus a list of card records, each with
 * an id, title, text, image and author fields. All members are plain getters and setters with no
 * checks, so whatever a setter receives is what the getter returns.
 */
package com.norbetro.print.bean.article;

import java.io.Serializable;
import java.util.List;

/**
 * Card article list. Serializable because the cards are passed between screens.
 */
public class CardListResp implements Serializable {

    /**
     * A Java boolean defaults to false, so an instance that was never filled reads as a failure.
     */
    private boolean result;
    /**
     * Returned and stored as the same reference, never copied, and null until set. For the whole
     * object to serialize, the list itself must also be a serializable type, such as ArrayList.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Must keep implementing Serializable, because serializing the outer object walks into every
     * element of the list.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String content;
        private String image;
        private String headerImg;
        private String userNick;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public void setHeaderImg(String headerImg) {
            this.headerImg = headerImg;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }
    }
}

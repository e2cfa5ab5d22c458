/*
 * Holds one page of a reply for the reader: the reply it comes from, fixed at construction, plus
 * its page type and text, which are set afterwards.
 */
package com.norbetro.print.ui.article.book;

import com.norbetro.print.bean.article.TopicReplyListResp;

/**
 * One page of a topic reply in the book reader. pageType: 0 single page, 1 first, 3 middle,
 * 2 last.
 */
public class BookPageItem {

    private TopicReplyListResp.DataBean.DatasBean chapter;
    private int pageType;
    /**
     * Null until setPageContent is called, while pageType stays 0 (single page) until it is set.
     */
    private String pageContent;

    public BookPageItem(TopicReplyListResp.DataBean.DatasBean chapter) {
        this.chapter = chapter;
    }

    public TopicReplyListResp.DataBean.DatasBean getChapter() {
        return chapter;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getPageContent() {
        return pageContent;
    }

    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
    }
}

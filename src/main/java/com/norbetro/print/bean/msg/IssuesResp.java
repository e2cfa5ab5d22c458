/*
 * Holds a reply listing common questions: a result flag and a list of DataBean entries of
 * question, answer and link strings. DataBean is also the element type of
 * XiaoLeMsgResp.DataBean.issues, so the same objects can be carried on a conversation row.
 */
package com.norbetro.print.bean.msg;

import java.util.List;

/**
 * Common questions offered by the XiaoLe assistant, each with its answer and an optional link.
 */
public class IssuesResp {

    /**
     * false by default when the reply omits it.
     */
    private boolean result;
    /**
     * null when the reply lacks data; check before use.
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

    public static class DataBean {

        private String question;
        private String answer;
        /**
         * null when an entry has no link; check before opening it.
         */
        private String link;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}

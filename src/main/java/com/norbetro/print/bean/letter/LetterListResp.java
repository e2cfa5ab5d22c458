/*
 * Models one page of letters: result flags the call and data.datas holds the letters as mutable
 * beans. The outer class and both nested classes are Serializable so the whole chain can be
 * written out. Any class in that chain that was not serializable would make the write throw
 * NotSerializableException.
 */
package com.norbetro.print.bean.letter;

import java.io.Serializable;
import java.util.List;

/**
 * Paged letter list (letters to reply, replies, drafts). Letters are passed between the letter
 * screens as extras, so the classes are Serializable.
 */
public class LetterListResp implements Serializable {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null until set, so readers must check it before iterating; the getter returns the stored
         * list itself, not a copy.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One letter, identified by id. This class neither checks nor limits the int values of
         * letterType and status, so it keeps whatever number the answer carries.
         */
        public static class DatasBean implements Serializable {

            private int id;
            private String content;
            private int letterType;
            /**
             * userName and sendUserName are two separate names on the same letter, and both are
             * null when not set.
             */
            private String userName;
            private String sendUserName;
            /**
             * Kept as text, so any ordering or formatting by date needs parsing first.
             */
            private String createTime;
            private int status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getLetterType() {
                return letterType;
            }

            public void setLetterType(int letterType) {
                this.letterType = letterType;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getSendUserName() {
                return sendUserName;
            }

            public void setSendUserName(String sendUserName) {
                this.sendUserName = sendUserName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}

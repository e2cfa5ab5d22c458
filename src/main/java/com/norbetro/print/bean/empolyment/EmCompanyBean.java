/*
 * Holds a success flag, a message and one company record with name, avatar address, street
 * address, description, a subscribe state and office images.
 */
package com.norbetro.print.bean.empolyment;

/**
 * Company detail; officeimg holds comma-separated image URLs.
 */
public class EmCompanyBean {

    private boolean result;
    private String msg;
    /**
     * Null until set, so check it along with result before reading the company fields.
     */
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String companyname;
        private String avatarurl;
        private String address;
        private String content;
        /**
         * An int, so an unset state reads 0; what other numbers mean is not fixed here.
         */
        private int subscribe;
        /**
         * Kept as one string and never split here. For a value of a.jpg,b.jpg, splitting on the
         * comma gives two addresses, and String.split on an empty string gives one empty element
         * rather than none.
         */
        private String officeimg;

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public void setAvatarurl(String avatarurl) {
            this.avatarurl = avatarurl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getSubscribe() {
            return subscribe;
        }

        public void setSubscribe(int subscribe) {
            this.subscribe = subscribe;
        }

        public String getOfficeimg() {
            return officeimg;
        }

        public void setOfficeimg(String officeimg) {
            this.officeimg = officeimg;
        }
    }
}

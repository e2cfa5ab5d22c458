/*
 * Holds the sign-in activity banner as a data holder with a name and two link-and-image pairs, one
 * for each entry point. All fields are plain strings set and read through accessors, with no
 * checks.
 */
package com.norbetro.print.bean;

/**
 * Sign-in activity banner: the outside entry (mine page) and the inside entry (sign-in page).
 */
public class SignActivityBean {

    /**
     * Null until set; callers of getData must check it before touching any link or image.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String advname;
        /**
         * The outside pair here and the inside pair below each hold a link and an image for one
         * entry point, so changing one entry touches two fields.
         */
        private String outsidelinkurl;
        private String outsideimage;
        private String insidelinkurl;
        private String insideimage;

        public String getAdvname() {
            return advname;
        }

        public void setAdvname(String advname) {
            this.advname = advname;
        }

        public String getOutsidelinkurl() {
            return outsidelinkurl;
        }

        public void setOutsidelinkurl(String outsidelinkurl) {
            this.outsidelinkurl = outsidelinkurl;
        }

        public String getOutsideimage() {
            return outsideimage;
        }

        public void setOutsideimage(String outsideimage) {
            this.outsideimage = outsideimage;
        }

        public String getInsidelinkurl() {
            return insidelinkurl;
        }

        public void setInsidelinkurl(String insidelinkurl) {
            this.insidelinkurl = insidelinkurl;
        }

        public String getInsideimage() {
            return insideimage;
        }

        public void setInsideimage(String insideimage) {
            this.insideimage = insideimage;
        }
    }
}

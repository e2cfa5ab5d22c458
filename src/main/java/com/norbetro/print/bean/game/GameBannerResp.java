/*
 * Wraps the banner response as result and data.datas, with no msg field; each DatasBean pairs an
 * image address with a jump address. EmploymentFirstBanner's row extends DatasBean, so a change
 * here changes both banner lists.
 */
package com.norbetro.print.bean.game;

import java.util.List;

/**
 * Banner list of the game page.
 */
public class GameBannerResp {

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

    public static class DataBean {

        /**
         * Null until filled, so guard it before iterating.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {

            private String imgurl;
            /**
             * Stored as text exactly as given; nothing here checks that it is a valid address.
             */
            private String jumpurl;

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getJumpurl() {
                return jumpurl;
            }

            public void setJumpurl(String jumpurl) {
                this.jumpurl = jumpurl;
            }
        }
    }
}

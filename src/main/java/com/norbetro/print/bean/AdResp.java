/*
 * Holds the launch ad response, a result flag and a data list of ad entries. Each entry adds its
 * own id, name, sort order, share text and native-page fields to those inherited from the game
 * banner entry type.
 */
package com.norbetro.print.bean;

import com.norbetro.print.bean.game.GameBannerResp;

import java.util.List;

/**
 * Launch ad response: result and data.datas, of which the first entry is the ad shown.
 */
public class AdResp {

    /**
     * Result flag of the response.
     */
    private boolean result;
    /**
     * Wraps the list of ads.
     */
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
         * The entries of the response; the first is the ad shown.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * Extends the game banner entry, so an ad entry carries the banner fields as well and can
         * be passed wherever a banner entry is accepted.
         */
        public static class DatasBean extends GameBannerResp.DataBean.DatasBean {

            private int id;
            private String name;
            /**
             * Share flag; the share description, image URL and title below belong with it.
             */
            private int isshare;
            /**
             * Sort value as given by the server; nothing here reorders the list by it.
             */
            private int sort;
            private String sharedesc;
            private String shareimageurl;
            private String sharetitle;
            /**
             * Together with androidNativePageName, the native-page settings of the entry, read
             * only through these accessors.
             */
            private int isNative;
            private String androidNativePageName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIsshare() {
                return isshare;
            }

            public void setIsshare(int isshare) {
                this.isshare = isshare;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getSharedesc() {
                return sharedesc;
            }

            public void setSharedesc(String sharedesc) {
                this.sharedesc = sharedesc;
            }

            public String getShareimageurl() {
                return shareimageurl;
            }

            public void setShareimageurl(String shareimageurl) {
                this.shareimageurl = shareimageurl;
            }

            public String getSharetitle() {
                return sharetitle;
            }

            public void setSharetitle(String sharetitle) {
                this.sharetitle = sharetitle;
            }

            public int getIsNative() {
                return isNative;
            }

            public void setIsNative(int isNative) {
                this.isNative = isNative;
            }

            public String getAndroidNativePageName() {
                return androidNativePageName;
            }

            public void setAndroidNativePageName(String androidNativePageName) {
                this.androidNativePageName = androidNativePageName;
            }
        }
    }
}

/*
 * Holds one page of activities as a result flag and a data holder with the total count and the
 * page's entries. Each entry carries a title, a page link, an image link and two counts, all plain
 * fields with accessors.
 */
package com.norbetro.print.bean.article;

import java.util.List;

/**
 * Activity list page: data.total and data.datas.
 */
public class ActivityHomeListResp {

    private boolean result;
    /**
     * Null until set; check it before reading total or datas.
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
         * Stored apart from datas and never compared with it, so total and datas.size() can
         * differ, for example a total of 42 beside a page of 10 entries.
         */
        private int total;
        private List<DatasBean> datas;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {

            private String activityTitle;
            private String activityPageUrl;
            private String imageUrl;
            /**
             * parcitipate and userQuantity are raw ints; nothing here bounds them or relates one
             * to the other.
             */
            private int parcitipate;
            private int userQuantity;

            public String getActivityTitle() {
                return activityTitle;
            }

            public void setActivityTitle(String activityTitle) {
                this.activityTitle = activityTitle;
            }

            public String getActivityPageUrl() {
                return activityPageUrl;
            }

            public void setActivityPageUrl(String activityPageUrl) {
                this.activityPageUrl = activityPageUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getParcitipate() {
                return parcitipate;
            }

            public void setParcitipate(int parcitipate) {
                this.parcitipate = parcitipate;
            }

            public int getUserQuantity() {
                return userQuantity;
            }

            public void setUserQuantity(int userQuantity) {
                this.userQuantity = userQuantity;
            }
        }
    }
}

/*
 * Holds a success flag, a message and a list of letter groups, each with its index string and the
 * cities under it. Each city row carries its own id, name and the id of its parent, so the
 * province-to-city link is kept by id rather than by nesting. A reader finds a city's province by
 * matching parentId against cityId.
 */
package com.norbetro.print.bean.empolyment;

import java.util.List;

/**
 * Cities grouped by initial letter; rows with parentId 0 are provinces.
 */
public class EmAllCityBean {

    private boolean result;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A plain string; nothing here checks that it is a single letter or that the groups come
         * sorted.
         */
        private String addrIndex;
        private List<AddrListBean> addrList;

        public String getAddrIndex() {
            return addrIndex;
        }

        public void setAddrIndex(String addrIndex) {
            this.addrIndex = addrIndex;
        }

        public List<AddrListBean> getAddrList() {
            return addrList;
        }

        public void setAddrList(List<AddrListBean> addrList) {
            this.addrList = addrList;
        }

        public static class AddrListBean {

            private int cityId;
            private String cityName;
            /**
             * An int defaults to 0, so a row whose parentId was never set reads as a province.
             */
            private int parentId;

            public int getCityId() {
                return cityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }
        }
    }
}

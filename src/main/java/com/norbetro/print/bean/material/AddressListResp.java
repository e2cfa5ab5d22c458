/*
 * Holds the user's delivery addresses as a flat list in data, each a mutable bean with contact,
 * region and address fields. The outer class and DataBean are both Serializable, so an address or
 * the whole list can be written out. Deserializing creates a new object, so edits made to it do
 * not reach the bean it came from.
 */
package com.norbetro.print.bean.material;

import java.io.Serializable;
import java.util.List;

/**
 * Delivery addresses of the user. An address is passed between the address screens as the
 * "data" extra, so the classes are Serializable.
 */
public class AddressListResp implements Serializable {

    private boolean result;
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

    public static class DataBean implements Serializable {

        private int id;
        private String userName;
        private String phone;
        /**
         * Province and city each come as an id and a name in separate fields, and nothing keeps
         * them in step, so code that changes one must also change its partner.
         */
        private int provinceId;
        private String provinceName;
        private int cityId;
        private String cityName;
        /**
         * addressInfo and addressInfoAll are two independent Strings, and setting one leaves the
         * other as it was.
         */
        private String addressInfo;
        private String addressInfoAll;
        /**
         * An int flag that starts at 0 when not set; no rule here stops more than one address in
         * the list from carrying the same value.
         */
        private int isDefault;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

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

        public String getAddressInfo() {
            return addressInfo;
        }

        public void setAddressInfo(String addressInfo) {
            this.addressInfo = addressInfo;
        }

        public String getAddressInfoAll() {
            return addressInfoAll;
        }

        public void setAddressInfoAll(String addressInfoAll) {
            this.addressInfoAll = addressInfoAll;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}

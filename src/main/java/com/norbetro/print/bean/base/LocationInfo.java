/*
 * Holds one location: coordinates as doubles, plus province, city, city code, district, address
 * and place name as strings. Only the coordinates, province and city can be read back through
 * getters; the other fields are write-only here.
 */
package com.norbetro.print.bean.base;

import java.io.Serializable;

/**
 * The last location fix, passed to screens in intents.
 */
public class LocationInfo implements Serializable {

    /**
     * Defaults to 0.0, so an unset fix reads as 0,0 rather than as missing.
     */
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    /**
     * Neither this field nor the three below it has a getter, but their values still travel when
     * the object is serialized.
     */
    private String cityCode;
    private String district;
    private String address;
    private String poiName;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}

/* Stand-in for Baidu location (com.baidu.location), not served: one location result. The stand-in client only
   makes results without a fix: a time and a location type, no coordinates (0) and no address (null). */
package com.baidu.location;

public class BDLocation {
    private final String time;
    private final int locType;

    BDLocation(String time, int locType) {
        this.time = time;
        this.locType = locType;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public String getAddrStr() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }
}

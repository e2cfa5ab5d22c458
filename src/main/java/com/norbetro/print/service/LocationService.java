/*
 * Performs a one-shot AMap location lookup and hands the result to a caller-supplied callback.
 * getLocationInfo builds a high-accuracy client with this object as the SDK listener and starts
 * it. The first non-null fix stops the client, and only an error code of 0 copies coordinates and
 * address parts into a LocationInfo for the LocationListener, which is then dropped. A failed fix
 * is only logged, so the callback is not invoked in that case.
 */
package com.norbetro.print.service;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norbetro.print.bean.base.LocationInfo;

/**
 * Desc: 定位
 */

public class LocationService implements AMapLocationListener {

    /**
     * These are created afresh on every getLocationInfo call, so a second call replaces both the
     * option and the client reference.
     */
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    public LocationListener listener;

    public void getLocationInfo(Context context, LocationListener listener) {
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔
        mLocationOption.setInterval(2000);
        //初始化定位
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Stopping on the first callback turns the 2000 ms interval into a single fix, even
            // when that fix failed.
            mLocationClient.stopLocation();
            if(aMapLocation.getErrorCode() == 0){
                LocationInfo locationInfo = new LocationInfo();
                locationInfo.setLatitude(aMapLocation.getLatitude());
                locationInfo.setLongitude(aMapLocation.getLongitude());
                locationInfo.setAddress(aMapLocation.getAddress());
                locationInfo.setCityCode(aMapLocation.getCityCode());
                locationInfo.setPoiName(aMapLocation.getPoiName());
                locationInfo.setProvince(aMapLocation.getProvince());
                locationInfo.setCity(aMapLocation.getCity());
                locationInfo.setDistrict(aMapLocation.getDistrict());
                listener.onResponseLocation(locationInfo);
                // Cleared after delivery so this object stops referencing the caller.
                listener = null;
            }else {
                //定位失败
                Log.e("AmapError", aMapLocation.getErrorCode() + ":"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    public interface LocationListener{

        void onResponseLocation(LocationInfo locationInfo);
    }
}

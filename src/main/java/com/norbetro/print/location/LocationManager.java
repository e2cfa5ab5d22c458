/*
 * Wraps an AMap location client that the caller starts and stops. Each callback with error code 0
 * overwrites the stored city and coordinates, then sends message 0 to the given handler, so the
 * handler should read the getters after that message arrives. A null or failed fix changes nothing
 * and sends no message, so every getter returns null until the first good fix.
 */
package com.norbetro.print.location;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates the device with AMap. Each successful fix is kept (city, latitude, longitude) and
 * announced to the handler with an empty message.
 */
public class LocationManager implements AMapLocationListener {
    private final AMapLocationClient mLocationClient;
    private final Handler mHandler;
    private String mCity;
    private String mLatitude;
    private String mLongitude;

    public LocationManager(Context context, Handler handler) {
        mHandler = handler;
        // The client is built from the application context rather than the passed one, so it keeps
        // no reference to a passed activity.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        mLocationClient.setLocationListener(this);
    }

    public void startLocation() {
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            mCity = location.getCity();
            // Coordinates are kept as decimal text from String.valueOf, e.g. the double 31.2304
            // becomes "31.2304".
            mLatitude = String.valueOf(location.getLatitude());
            mLongitude = String.valueOf(location.getLongitude());
            mHandler.sendEmptyMessage(0);
        }
    }

    public String getmCity() {
        return mCity;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public String getmLongitude() {
        return mLongitude;
    }
}

/* Stand-in for Baidu location (com.baidu.location), not served: a host SDK that is not rebuilt. There is no
   location service here: start() reports one result without a fix to the registered listeners on the main
   thread. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    /** Location type of a result without a fix. */
    private static final int TYPE_NO_FIX = 62;

    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** There is no location service for the options to steer. */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        BDLocation location = new BDLocation(time, TYPE_NO_FIX);
        // There is one result per start, whatever scan span was set, while the Baidu client keeps
        // reporting at that span when it is at least 1000 ms.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}

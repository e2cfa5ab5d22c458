/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: shows no ad and reports onNoAD on the main thread. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** Error code reported when there is no ad to show. */
    private static final int NO_AD = 5004;

    private final String posId;
    private final SplashADListener listener;

    /**
     * Activity and fetchDelay are ignored here, while the GDT SDK uses fetchDelay as its timeout
     * for fetching the ad.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    /** There is no ad service here, so nothing is put in the container. */
    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onNoAD(new AdError(NO_AD, "no ad for " + posId + ": ad service not available")));
    }
}

/* Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: loads no ad and reports onError on the main thread. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    /** Error code reported when there is no ad to load or show. */
    private static final int NO_AD = 5004;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;

    /**
     * Context and volumeOn are ignored, since no video is ever fetched or played, unlike the GDT
     * SDK, which plays the loaded video with or without sound as volumeOn asks.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        reportNoAd();
    }

    public void showAD() {
        reportNoAd();
    }

    /** No ad is ever shown. */
    public boolean hasShown() {
        return false;
    }

    /** No ad is loaded, so there is nothing to expire. */
    public long getExpireTimestamp() {
        return 0;
    }

    /** No ad is loaded, so it has no price. */
    public int getECPM() {
        return -1;
    }

    private void reportNoAd() {
        mainHandler.post(() -> listener.onError(new AdError(NO_AD, "no ad for " + posId + ": ad service not available")));
    }
}

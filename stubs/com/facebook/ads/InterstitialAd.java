// Stand-in for the Facebook Audience Network SDK (6.x API): interstitial that is never loaded;
// every load answers "no fill" (onError with AdError.NO_FILL) on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /**
     * Context and placement id are ignored.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<InterstitialAdListener>();
    }

    public void loadAd(final LoadAdConfig<InterstitialAdListener> config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With no listener set, a load ends without any callback.
                if (config.mAdListener != null) {
                    config.mAdListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Always false because no ad ever loads; the SDK shows a loaded ad.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}

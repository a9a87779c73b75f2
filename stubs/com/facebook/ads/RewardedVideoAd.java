// Stand-in for the Facebook Audience Network SDK (6.x API): rewarded video that is never loaded;
// every load answers "no fill" (onError with AdError.NO_FILL) on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener mAdListener;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<RewardedVideoAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<RewardedVideoAdListener>();
    }

    public void loadAd(LoadAdConfig<RewardedVideoAdListener> config) {
        // The listener is kept, so a later bare loadAd() reports its error to it as well.
        mAdListener = config.mAdListener;
        loadAd();
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, not when the load is called, so a
                // listener set in between gets the error.
                if (mAdListener != null) {
                    mAdListener.onError(RewardedVideoAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public RewardedVideoAdListener getAdListener() {
        return mAdListener;
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Always false because no ad ever loads.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}

// Stand-in for the Google Mobile Ads SDK (pre-v20 API): interstitial that is never loaded;
// every load answers "no fill" (onAdFailedToLoad(ERROR_CODE_NO_FILL)) on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener mAdListener;
    private boolean mLoading;

    public InterstitialAd(Context context) {
    }

    /**
     * The unit id is dropped; the SDK throws on a load without one, and this stub never does.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // isLoading stays true only until the posted failure runs.
        mLoading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Does nothing and shows nothing.
     */
    public void show() {
    }
}

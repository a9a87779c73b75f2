// Stand-in for the Google Mobile Ads SDK (pre-v20 API): ad event listener; every method is a no-op to override.
package com.google.android.gms.ads;

/**
 * The SDK's onAdClicked and onAdImpression are not declared here.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}

// Stand-in for the Google Mobile Ads SDK (pre-v20 API): a loaded native ad (the stand-in loader never delivers one).
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * Only some of the SDK's getters are declared; getPrice and getVideoController, for instance, are
 * absent.
 */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract NativeAd.Image getIcon();

    public abstract List<NativeAd.Image> getImages();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}

// Stand-in for the Google Mobile Ads SDK (pre-v20 API): native ad base, here only its image type (no ad is ever served).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    /**
     * Gives only the drawable; the SDK's getUri and getScale are absent.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}

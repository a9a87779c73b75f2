// Stand-in for the Facebook Audience Network SDK (6.x API): native ad events.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}

// Stand-in for the Facebook Audience Network SDK (6.x API): native ad base type and its media cache flags.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        /**
         * Only ALL exists; the SDK also has NONE.
         */
        ALL
    }
}

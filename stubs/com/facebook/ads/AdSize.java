// Stand-in for the Facebook Audience Network SDK (6.x API): banner sizes (names only; no ad is ever laid out).
package com.facebook.ads;

public class AdSize {
    /**
     * These sizes carry no width or height, unlike the SDK's.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}

// Stand-in for the Facebook Audience Network SDK (6.x API): SDK entry point; initialising only records that it was done,
// and the app never runs in the SDK's ad process.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean sInitialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return sInitialized;
    }

    /**
     * Takes effect at once, with no init listener; the SDK initialises in the background.
     */
    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}

/*
 * Starts the Mobile Ads SDK with the app id before any ad requests.
 */
package dg.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public final class AdMobAdConfig {

    public static void initAdMob(Context context, String admobId) {
        MobileAds.initialize(context, admobId);
    }
}

/*
 * Initializes the Audience Network SDK for the application unless it is already initialized, and
 * reports whether the current process is the SDK's ads process.
 */
package dg.facebook;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class FacebookAdConfig {

    public static void initFacebookAd(Application application){
        if(!AudienceNetworkAds.isInitialized(application)){
            AudienceNetworkAds.initialize(application);
        }

    }

    public static boolean isInAdProcess(Application application) {
        return AudienceNetworkAds.isInAdsProcess(application);
    }
}

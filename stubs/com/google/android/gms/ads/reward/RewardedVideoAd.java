// Stand-in for the Google Mobile Ads SDK (pre-v20 API): rewarded video ad; MobileAds.getRewardedVideoAdInstance
// gives one that is never loaded and answers every load with "no fill".
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * The SDK's setUserId and setImmersiveMode are not declared.
 */
public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest adRequest);

    boolean isLoaded();

    void show();

    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}

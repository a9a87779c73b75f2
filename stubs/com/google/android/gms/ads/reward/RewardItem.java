// Stand-in for the Google Mobile Ads SDK (pre-v20 API): reward of a rewarded video (never granted).
package com.google.android.gms.ads.reward;

/**
 * Declares no members, unlike the SDK, whose RewardItem has getType and getAmount.
 */
public interface RewardItem {
}

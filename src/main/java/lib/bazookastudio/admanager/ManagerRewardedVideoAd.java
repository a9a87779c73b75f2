/*
 * Loads and shows a rewarded video from Facebook Audience Network, with AdMob as the fallback, or
 * from AdMob alone after setOnlyAdmobAd. init must come before startLoadingAds or
 * showRewardedVideo, because both loaders stop everything when the activity is null. Each
 * network's listener forwards events to one caller-supplied listener, resets the retry counter on
 * a successful load, and calls reload after a close or AdMob failure. showRewardedVideo shows a
 * ready ad at once; otherwise it sets forceShow so the next load shows itself, and starts a timer
 * that switches Facebook to AdMob or reports failure. All state lives in one lazily created
 * singleton that onDestroy discards.
 */
package lib.bazookastudio.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import dg.admob.AdMobAd;
import dg.facebook.FacebookAd;
import mylibsutil.util.L;

public class ManagerRewardedVideoAd {
    private static final String TAG = "ManagerRewardedVideoAd";
    /**
     * Created lazily by getInstance and set back to null by releaseAllDefault, so the first
     * getInstance after onDestroy builds a fresh instance that needs init again.
     */
    private static ManagerRewardedVideoAd managerRewardedVideoAd;

    private Activity mContext;
    private String keyRewardedVideoAdmob, keyRewardedVideoFacebook;
    private RewardedVideoAd rewardedVideoAdmob;
    private com.facebook.ads.RewardedVideoAd rewardedVideoFacebook;

    private boolean isTestMode = false;
    /**
     * Number of reload attempts since the last successful load; reload stops all loading once it
     * reaches COUNT_RELOAD_ADS.
     */
    private int countLoad = 0;
    private static final int COUNT_RELOAD_ADS = 2;
    private static final long TIMEOUT = 8000;
    /**
     * Cleared after a forced show, when AdMob fails to load, on timeout, and in
     * stopReloadAndLoopAds.
     */
    private boolean forceShow = false; // true only and only when call "showRewardedVideo()"

    /**
     * Set by onDestroy so handlerSwitchAds starts a load even if a Facebook ad object still
     * exists; loadVideoFacebook clears it.
     */
    private boolean isDestroyed = false;
    private boolean isOnlyAdmobAd = false;
    private CountDownTimer countDownTimer;
    /**
     * Records which network is loading, or last loaded, and whether a request is still in flight;
     * it is replaced as a whole object, never shared.
     */
    private AdStatus adStatus = AdStatus.newState(false, AdNetworks.NONE);
    private MyRewardedVideoAdListenerShorted myRewardedVideoAdListenerShorted;

    private ManagerRewardedVideoAd() {
    }

    /*       PUBLIC AREA        */
    public static ManagerRewardedVideoAd getInstance() {
        if (managerRewardedVideoAd == null) {
            managerRewardedVideoAd = new ManagerRewardedVideoAd();
        }
        return managerRewardedVideoAd;
    }

    private void adState(boolean isAdLoading, AdNetworks adNetworks) {
        adStatus = AdStatus.newState(isAdLoading, adNetworks);
    }

    /**
     * Resets the retry counter and stores the activity and keys, but keeps any existing ad objects
     * and listener; the keys are ignored in test mode.
     */
    public ManagerRewardedVideoAd init(Activity context, String keyRewardedVideoAdmob, String keyRewardedVideoFacebook, boolean isTestMode) {
        L.d(TAG, "Ad Init");
        this.countLoad = 0;
        this.isTestMode = isTestMode;
        this.mContext = context;
        this.keyRewardedVideoAdmob = keyRewardedVideoAdmob;
        this.keyRewardedVideoFacebook = keyRewardedVideoFacebook;

        return this;
    }

    public ManagerRewardedVideoAd setOnlyAdmobAd() {
        this.isOnlyAdmobAd = true;
        return this;
    }

    /*       LOAD ONLY ADS       */
    public void startLoadingAds() {
        handlerSwitchAds();
    }

    private void handlerSwitchAds() {
        // A new load starts only if there is no Facebook ad object, or it is neither loaded nor
        // loading, or after onDestroy. In AdMob-only mode the Facebook object stays null, so every
        // call reaches loadVideoAdmob.
        if (this.rewardedVideoFacebook == null || (!isFbAdLoaded() && !adStatus.isAdLoading()) || isDestroyed) {
            if (isOnlyAdmobAd) {
                loadVideoAdmob();
            } else {
                loadVideoFacebook();
            }
        }
    }

    private void loadVideoFacebook() {
        if (this.mContext == null) {
            stopReloadAndLoopAds();
            return;
        }

        L.d(TAG, "starting loadVideoFacebook() ...");

        isDestroyed = false;
        // Marked as loading before the request so showRewardedVideo and handlerSwitchAds do not
        // start a second load meanwhile.
        adState(true, AdNetworks.FACEBOOK);

        String keyFacebook = (this.isTestMode) ? FacebookAd.KEY_FACEBOOK_REWARDED_TEST : this.keyRewardedVideoFacebook;
        // A new Facebook ad object is built on every load; reload destroys the previous one first.
        this.rewardedVideoFacebook = new com.facebook.ads.RewardedVideoAd(this.mContext, keyFacebook);

        RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {
            // Each load gets its own listener, so this flag starts false per ad; it is set on
            // completion and decides at close between onRewarded and onAdClosed.
            private boolean isReward = false;

            @Override
            public void onRewardedVideoCompleted() {
                L.d(TAG, "Facebook : onRewardedVideoCompleted Video DONE >>>");
                this.isReward = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                L.d(TAG, "Facebook : onLoggingImpression Start Video >>>");

                if (myRewardedVideoAdListenerShorted != null)
                    myRewardedVideoAdListenerShorted.onAdShowed();
            }

            @Override
            public void onRewardedVideoClosed() {
                L.d(TAG, "Facebook : onRewardedVideoClosed >>>");

                if (isReward) {
                    if (myRewardedVideoAdListenerShorted != null)
                        myRewardedVideoAdListenerShorted.onRewarded();
                } else {
                    if (myRewardedVideoAdListenerShorted != null)
                        myRewardedVideoAdListenerShorted.onAdClosed();
                }

                // A shown ad is used up, so the next one is fetched right away.
                reload();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (adError != null) {
                    L.d(TAG, "Facebook : Failed onError: " + adError.getErrorMessage() + "; code = " + adError.getErrorCode());
                }
                // A Facebook error falls back to AdMob without raising countLoad and without
                // telling the caller.
                loadVideoAdmob();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adState(false, AdNetworks.FACEBOOK);
                // A successful load restores the full retry budget.
                countLoad = 0;
                L.d(TAG, "Facebook : onAdLoaded >> READY FOR SHOW ADS");

                if (myRewardedVideoAdListenerShorted != null)
                    myRewardedVideoAdListenerShorted.onAdLoaded();

                // forceShow is set only when the caller asked to show before an ad was ready, so
                // the waiting request is fulfilled as soon as the ad arrives.
                if (forceShow) {
                    forceShow = false;
                    if (rewardedVideoFacebook != null && rewardedVideoFacebook.isAdLoaded()) {
                        L.d(TAG, "Facbook: FORCE SHOW ADS");
                        rewardedVideoFacebook.show();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                L.d(TAG, "onAdClicked");
            }
        };

        rewardedVideoFacebook.loadAd(
                rewardedVideoFacebook.buildLoadAdConfig().withAdListener(rewardedVideoListener).build());
    }

    private void loadVideoAdmob() {
        if (this.mContext == null) {
            stopReloadAndLoopAds();
            return;
        }

        L.d(TAG, "starting loadVideoAdmob() ...");

        adState(true, AdNetworks.ADMOB);

        rewardedVideoAdmob = MobileAds.getRewardedVideoAdInstance(mContext);
        // The listener is set again on each load, so the reward flag below starts fresh for every
        // ad.
        rewardedVideoAdmob.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            private boolean isReward = false;

            @Override
            public void onRewardedVideoAdLoaded() {
                L.d(TAG, "Admob Loaded");
                adState(false, AdNetworks.ADMOB);
                countLoad = 0;

                if (myRewardedVideoAdListenerShorted != null)
                    myRewardedVideoAdListenerShorted.onAdLoaded();

                if (forceShow) {
                    forceShow = false;
                    if (rewardedVideoAdmob != null && rewardedVideoAdmob.isLoaded()) {
                        L.d(TAG, "Admob: FORCE SHOW ADS");
                        rewardedVideoAdmob.show();
                    }
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                L.d(TAG, "Admob Opened");
                // Reset at open and at start so that only a completion or reward during this
                // showing counts.
                this.isReward = false;

                if (myRewardedVideoAdListenerShorted != null)
                    myRewardedVideoAdListenerShorted.onAdShowed();
            }

            @Override
            public void onRewardedVideoStarted() {
                L.d(TAG, "Admob Started");
                this.isReward = false;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                L.d(TAG, "Admob Closed");
                if (isReward) {
                    if (myRewardedVideoAdListenerShorted != null)
                        myRewardedVideoAdListenerShorted.onRewarded();
                } else {
                    if (myRewardedVideoAdListenerShorted != null)
                        myRewardedVideoAdListenerShorted.onAdClosed();
                }

                reload();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                this.isReward = true;
                L.d(TAG, "Ad Rewarded");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                L.d(TAG, "Admob Left Application");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                adState(false, AdNetworks.NONE);
                L.d(TAG, "Admob return Failed()");

                // The caller hears of a failure only while it is waiting to show; failed
                // background preloads stay silent.
                if (myRewardedVideoAdListenerShorted != null && forceShow)
                    myRewardedVideoAdListenerShorted.onFailed();

                forceShow = false;
                // In Facebook mode this retry goes back to Facebook, not AdMob, as long as no
                // Facebook ad is loaded.
                reload();
            }

            @Override
            public void onRewardedVideoCompleted() {
                L.d(TAG, "Ad onRewardedVideoCompleted");
                this.isReward = true;
            }
        });

        AdRequest request = new AdRequest.Builder().build();
        String keyAdmob = (this.isTestMode) ? AdMobAd.KEY_ADMOB_REWARDED_VIDEO_TEST : this.keyRewardedVideoAdmob;
        rewardedVideoAdmob.loadAd(keyAdmob, request);
    }

    /**
     * Destroys both ads and drops the caller's listener, so no further callbacks arrive; mContext
     * and isOnlyAdmobAd are kept, so startLoadingAds can begin again later.
     */
    private void stopReloadAndLoopAds() {
        L.d(TAG, "stopReloadAndLoopAds");

        stopLoadFb();
        stopLoadAdmob();

        this.countLoad = 0;
        rewardedVideoAdmob = null;
        rewardedVideoFacebook = null;
        myRewardedVideoAdListenerShorted = null;
        forceShow = false;
        adState(false, AdNetworks.NONE);
    }

    private void reload() {
        L.d(TAG, "call RELOAD ADS() ");
        // With COUNT_RELOAD_ADS at 2: two reloads without a load in between raise countLoad from 0
        // to 2, and the third call stops everything instead.
        if (countLoad >= COUNT_RELOAD_ADS) {
            stopReloadAndLoopAds();
            return;
        }

        if (isOnlyAdmobAd) {
            // AdMob-only mode retries only when nothing is loaded and no request is in flight.
            if (!isAdmobAdLoaded() && !adStatus.isAdLoading()) {
                countLoad++;
                stopLoadAdmob();
                loadVideoAdmob();
            }
            return;
        }
        if (!isFbAdLoaded()) {
            countLoad++;

            try {
                L.d(TAG, "start Reload Facebook");
                // The old Facebook ad is destroyed and marked loading; a new load runs only while
                // a Facebook ad object still exists.
                stopLoadFb();
                adState(true, AdNetworks.FACEBOOK);
                if (rewardedVideoFacebook != null) {
                    loadVideoFacebook();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                L.d(TAG, "start Reload AdMob");
                stopLoadAdmob();
                loadVideoAdmob();
            }

            L.d(TAG, "RELOAD ADS: " + countLoad);
        } else {
            if (this.rewardedVideoFacebook == null) {
                handlerSwitchAds();
            }
        }
    }

    /*      LOAD ADS TIME SHOW      */
    public void showRewardedVideo(MyRewardedVideoAdListenerShorted myRewardedVideoAdListenerShorted) {
        // Stored for all later callbacks from either network until it is replaced or cleared.
        this.myRewardedVideoAdListenerShorted = myRewardedVideoAdListenerShorted;

        // Facebook is preferred when both networks have an ad ready.
        if (this.rewardedVideoFacebook != null && this.rewardedVideoFacebook.isAdLoaded()) {
            this.rewardedVideoFacebook.show();
        } else if (this.rewardedVideoAdmob != null && this.rewardedVideoAdmob.isLoaded()) {
            this.rewardedVideoAdmob.show();
        } else {
            // The timer runs before the load request so a slow network is cut off after TIMEOUT.
            startCountTimer();
            forceShow = true;

            // When nothing is in flight, the retry budget is reset and a load begins; when a load
            // is in flight, nothing new starts unless that network's ad object has been cleared.
            if (!adStatus.isAdLoading()) {
                L.d(TAG, "showRewardedVideo > RELOAD");
                countLoad = 0;
                handlerSwitchAds();
            } else {
                if ((adStatus.getAdNetworks() == AdNetworks.FACEBOOK && this.rewardedVideoFacebook == null) ||
                        (adStatus.getAdNetworks() == AdNetworks.ADMOB && this.rewardedVideoAdmob == null)) {
                    stopReloadAndLoopAds();
                    handlerSwitchAds();
                }
            }
        }
    }

    /*      ACTIVITY MONITOR       */
    public void onResume(Context context) {
        // Pause and resume are forwarded to AdMob only; Facebook has no counterpart here.
        if (this.rewardedVideoAdmob != null) {
            this.rewardedVideoAdmob.resume(context);
            L.d(TAG, "Ad onResume");
        }
    }

    public void onPause(Context context) {
        if (this.rewardedVideoAdmob != null) {
            this.rewardedVideoAdmob.pause(context);
            L.d(TAG, "Ad onPause");
        }
    }

    /**
     * The ads are destroyed before releaseAllDefault because stopLoadAdmob needs mContext, which
     * releaseAllDefault clears.
     */
    public void onDestroy(Context context) {
        isDestroyed = true;
        stopLoadFb();
        stopLoadAdmob();
        releaseAllDefault();
        L.d(TAG, "Ad onDestroy");
    }

    /**
     * Returns every field to its initial value and drops the singleton, so callers must call
     * getInstance and init again.
     */
    private void releaseAllDefault() {
        isOnlyAdmobAd = false;
        countLoad = 0;
        mContext = null;
        rewardedVideoAdmob = null;
        rewardedVideoFacebook = null;
        myRewardedVideoAdListenerShorted = null;
        adStatus = AdStatus.newState(false, AdNetworks.NONE);
        managerRewardedVideoAd = null;
    }

    /*         CHECK           */
    public RewardedVideoAd getRewardedVideoAdmob() {
        return this.rewardedVideoAdmob;
    }

    public com.facebook.ads.RewardedVideoAd getRewardedVideoFacebook() {
        return this.rewardedVideoFacebook;
    }

    /**
     * True when either network has an ad ready to show.
     */
    public boolean isAdLoaded() {
        if ((this.rewardedVideoFacebook != null && this.rewardedVideoFacebook.isAdLoaded())
                || (this.rewardedVideoAdmob != null && this.rewardedVideoAdmob.isLoaded())) {
            return true;
        }
        return false;
    }

    /**
     * True before init and after onDestroy; stopReloadAndLoopAds keeps the context.
     */
    public boolean isContextNull() {
        return (this.mContext == null);
    }

    private boolean isFbAdLoaded() {
        if (this.rewardedVideoFacebook != null && this.rewardedVideoFacebook.isAdLoaded()) {
            return true;
        }
        return false;
    }

    private boolean isAdmobAdLoaded() {
        if (this.rewardedVideoAdmob != null && this.rewardedVideoAdmob.isLoaded()) {
            return true;
        }
        return false;
    }

    /*       DESTROY AD          */
    private void stopLoadFb() {
        if (rewardedVideoFacebook != null) {
            rewardedVideoFacebook.destroy();
        }
    }

    private void stopLoadAdmob() {
        // AdMob's destroy needs a context, so it is skipped once mContext has been cleared.
        if (rewardedVideoAdmob != null && mContext != null) {
            rewardedVideoAdmob.destroy(mContext);
        }
    }

    /*   COUNT TIMER   */
    private void startCountTimer() {
        // Any earlier timer is cancelled so only one countdown runs at a time.
        killTimer();
        // Ticks every 500 ms for 8000 ms in all; a tick cancels the timer as soon as either
        // network has an ad ready.
        countDownTimer = new CountDownTimer(TIMEOUT, 500) {
            @Override
            public void onTick(long l) {
                if (isAdLoaded()) {
                    killTimer();
                } else {
                    L.d(TAG, "onTick");
                }
            }

            @Override
            public void onFinish() {

                //Fail Fb => Stop FB -> switch to Admob ...
                if (adStatus.getAdNetworks() == AdNetworks.FACEBOOK) {
                    if (!isFbAdLoaded()) {
                        L.d(TAG, "TIMER STICK: TIMEOUT => STOP FB && START LOAD ADMOB");
                        stopLoadFb();
                        startCountTimer();
                        loadVideoAdmob();
                    }
                } else if (adStatus.getAdNetworks() == AdNetworks.ADMOB) {
                    // An AdMob timeout reports failure and clears forceShow so a late load is not
                    // shown, but it does not cancel the AdMob request.
                    if (!isAdmobAdLoaded() && myRewardedVideoAdListenerShorted != null) {
                        L.d(TAG, "TIMER STICK: TIMEOUT => STOP LOADED");
                        forceShow = false;
                        myRewardedVideoAdListenerShorted.onFailed();
                    }
                }
            }
        };
        countDownTimer.start();
    }

    private void killTimer() {
        L.d(TAG, "killTimer() ...");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Pairs the in-flight flag with the network that the flag refers to.
     */
    private static class AdStatus {
        private boolean isAdLoading = false;
        private AdNetworks adNetworks;

        AdStatus(boolean isAdLoading, AdNetworks adNetworks) {
            this.isAdLoading = isAdLoading;
            this.adNetworks = adNetworks;
        }

        public static AdStatus newState(boolean isAdLoading, AdNetworks adNetworks) {
            return new AdStatus(isAdLoading, adNetworks);
        }

        public boolean isAdLoading() {
            return isAdLoading;
        }

        public void setAdLoading(boolean adLoading) {
            isAdLoading = adLoading;
        }

        public AdNetworks getAdNetworks() {
            return adNetworks;
        }

        public void setAdNetworks(AdNetworks adNetworks) {
            this.adNetworks = adNetworks;
        }
    }

    /**
     * NONE is the state before any load and after an AdMob failure or a stop.
     */
    private enum AdNetworks {
        NONE, ADMOB, FACEBOOK;
    }
}

/*
 * Wraps Audience Network banner and interstitial ads behind a lazily created shared instance.
 * Interstitials keep one InterstitialAd in a field. initInterstitialAd loads it and the show
 * methods display it. Each SDK callback goes to whichever MyInterstitialAdListener is set at that
 * moment, so replacing that field changes who hears later events. Banners are built per call in
 * loadBanner, placed into the caller's LinearLayout once loaded, and can be tracked by a key so a
 * later load or destroy with the same key releases the old view. Without a prior
 * initInterstitialAd call, showing reports a dismissal instead of displaying anything.
 */
package dg.facebook;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class FacebookAd {

    private final String TAG = "AdManager";
    /**
     * Banner views registered by caller key, at most one per key, because loadBanner destroys the
     * previous entry before storing a new one.
     */
    private HashMap<String, AdView> adViewHashMap = new HashMap<>();

    public static final String KEY_FACEBOOK_FULL_TEST = "YOUR_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_BANNER_TEST = "YOUR_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_ADVANCED_TEST = "YOUR_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_ADVANCED_BANNER_TEST = "YOUR_PLACEMENT_ID";
    public  static final String KEY_FACEBOOK_REWARDED_TEST = "YOUR_PLACEMENT_ID";

    /**
     * Created on the first getInstance call; the public constructor still allows separate
     * instances with their own state.
     */
    public static FacebookAd facebookAds = null;

    /**
     * Set only by initAdView; loadBanner builds its own local view and never touches this field.
     */
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Receives events only from the banner created by initAdView.
     */
    public MyAdViewAdListener mMyAdViewAdListener;
    /**
     * Read when each callback fires, not captured at load time, so replacing it redirects events
     * from an ad that is already loading.
     */
    public MyInterstitialAdListener mMyInterstitialAdListener;

    public FacebookAd() {
        adViewHashMap = new HashMap<>();
    }

    public static FacebookAd getInstance(){
        if(facebookAds == null){
            facebookAds = new FacebookAd();
        }
        return facebookAds;
    }

    public void initInterstitialAd(final Activity mActivity, final String placementId) {
        // An already loaded ad is kept rather than thrown away; an existing ad that has not
        // loaded, or failed, is destroyed and replaced by a fresh request.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(mActivity, placementId);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (mMyInterstitialAdListener != null) {
                        mMyInterstitialAdListener.onInterstitialDisplayed();
                    }
                    L.e("FacebookAd", "initInterstitialAd onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (mMyInterstitialAdListener != null) {
                        mMyInterstitialAdListener.onInterstitialDismissed();
                    }
                    L.e("FacebookAd", "initInterstitialAd onInterstitialDismissed");
                    // Requests the next ad right after dismissal so a later show finds one ready;
                    // this is the anonymous listener, so the same callbacks stay attached.
                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(this)
                                    .build());
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // There is no retry on error; the ad stays unloaded until initInterstitialAd
                    // is called again, which then replaces it.
                    if (mMyInterstitialAdListener != null) {
                        mMyInterstitialAdListener.onError();
                    }
                    L.e("FacebookAd", "initInterstitialAd onError = " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (mMyInterstitialAdListener != null) {
                        mMyInterstitialAdListener.onAdLoaded();
                    }
                    L.e("FacebookAd", "initInterstitialAd onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (mMyInterstitialAdListener != null) {
                        mMyInterstitialAdListener.onAdClicked();
                    }
                    L.e("FacebookAd", "initInterstitialAd onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }
    }

    public void showInterstitialAd() {
        // The check and the show run inside the posted IHandler work, so load state is read when
        // that work runs, not when this method is called.
        UtilLib.getInstance().runOnUiMessage(new IHandler() {
            @Override
            public void doWork() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // Reporting a dismissal when nothing is loaded lets callers continue the same
                    // way as after a shown ad closes.
                    if (mMyInterstitialAdListener != null) {
                        mMyInterstitialAdListener.onInterstitialDismissed();
                    }
                }
            }
        });
    }

    public void showInterstitialAdRandom(int numberRandom) {
        // Shows only when UtilLib's random index, drawn with bounds 0 and numberRandom, comes out
        // 0; the exact odds depend on how getRandomIndex treats its bounds.
        if (UtilLib.getInstance().getRandomIndex(0, numberRandom) == 0) {
            showInterstitialAd();
        }
    }

    public void showInterstitialAdDelay(int delay) {
        // The load state is checked only when showInterstitialAd's own posted work runs, after
        // this delay.
        UtilLib.getInstance().runOnUiMessageDelay(new IHandler() {
            @Override
            public void doWork() {
                showInterstitialAd();
            }
        }, delay);
    }

    public void showInterstitialAd_And_Finish_Activity(final Activity mActivity) {
        // With no loaded ad, the activity finishes at once and the listener is not swapped.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            mActivity.finish();
        } else {
            // Saves the current listener so it can be put back. The wrapper below restores it on
            // dismissal or error, then finishes the activity, and ignores displayed, loaded and
            // clicked events in the meantime.
            final MyInterstitialAdListener myInterstitialAdListener = mMyInterstitialAdListener;
            mMyInterstitialAdListener = new MyInterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed() {
                }

                @Override
                public void onInterstitialDismissed() {
                    mMyInterstitialAdListener = myInterstitialAdListener;
                    mActivity.finish();
                }

                @Override
                public void onError() {
                    mMyInterstitialAdListener = myInterstitialAdListener;
                    mActivity.finish();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClicked() {
                }
            };

            // If the ad is no longer loaded when the posted work runs, showInterstitialAd reports
            // a dismissal to the wrapper, which still finishes the activity.
            showInterstitialAd();
        }
    }

    private void initAdView(Activity mActivity, String placeMentId) {
        // Always a banner of height 50; the view gets a listener here, but no load request is
        // made.
        adView = new AdView(mActivity, placeMentId, AdSize.BANNER_HEIGHT_50);
        // Set a listener to get notified on changes or when the user interact with the ad.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (mMyAdViewAdListener != null) {
                    mMyAdViewAdListener.onError();
                }
                L.e("FacebookAd", "initAdView onError");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (mMyAdViewAdListener != null) {
                    mMyAdViewAdListener.onAdLoaded();
                }
                L.e("FacebookAd", "initAdView onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mMyAdViewAdListener != null) {
                    mMyAdViewAdListener.onAdClicked();
                }
                L.e("FacebookAd", "initAdView onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    /**
     * Releases the interstitial but leaves the field pointing at it; initInterstitialAd replaces
     * it whenever it is not loaded.
     */
    public void destroyFullAds() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    private void loadBanner(final Activity mActivity,
                            String placeMentId,
                            final LinearLayout linearLayout,
                            String keyManager){
        // Delegates with no size, which maps to the height-50 banner, and with no listener.
        loadBanner(mActivity, placeMentId, linearLayout, null, null, keyManager);
    }

    private void loadBanner(final Activity mActivity,
                            String placeMentId,
                            final LinearLayout linearLayout,
                            AdSizeBanner adSizeBanner,
                            String keyManager){
        // Delegates with no OnAdsListener, so load results are only logged.
        loadBanner(mActivity, placeMentId, linearLayout, adSizeBanner, null, keyManager);
    }

    public void loadBanner(final Activity mActivity,
                           String placeMentId,
                           final LinearLayout linearLayout,
                           AdSizeBanner adSizeBanner,
                           final OnAdsListener onAdsListener,
                           final String keyManager) {

        L.e(TAG, "Facebook : Start load banner");

        final AdView adView;
        // Null, HEIGHT_50DP and HEIGHT_ADAPTIVE_BANNER give BANNER_HEIGHT_50; HEIGHT_100DP gives
        // BANNER_HEIGHT_90; any other value gives RECTANGLE_HEIGHT_250.
        if(adSizeBanner == null || adSizeBanner == AdSizeBanner.HEIGHT_50DP
                || adSizeBanner == AdSizeBanner.HEIGHT_ADAPTIVE_BANNER){
            adView = new AdView(mActivity, placeMentId, AdSize.BANNER_HEIGHT_50);
        }else if(adSizeBanner == AdSizeBanner.HEIGHT_100DP){
            adView = new AdView(mActivity, placeMentId, AdSize.BANNER_HEIGHT_90);
        }else{
            adView = new AdView(mActivity, placeMentId, AdSize.RECTANGLE_HEIGHT_250);
        }

        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                L.e(TAG, "Facebook : Load banner error" + " keyManager = " + keyManager + "\t AdError = " + adError.getErrorMessage());
                if(onAdsListener != null){
                    onAdsListener.OnLoadFail();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                L.e(TAG, "Facebook : Load banner done" + " keyManager = " + keyManager);
                // Detaches the view from any earlier parent first, because Android refuses to add
                // a view that already has one.
                ViewGroup viewGroup = (ViewGroup) adView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(adView);
                    L.e(TAG, "Facebook : Remove adView");
                }
                // Clears the container so this banner is the only view in it.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
                if(onAdsListener != null){
                    onAdsListener.OnLoaded(AdNetworks.FACEBOOK);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());

        // A null or empty key leaves the banner untracked, so destroy can never release it. With a
        // key, the earlier banner is destroyed after this new request starts, so calling twice
        // with the same key keeps only the second view in the map.
        if(keyManager != null && keyManager.length() > 0){
            destroy(keyManager);
            adViewHashMap.put(keyManager, adView);
        }
    }

    public void destroy(String keyManager){
        if(adViewHashMap == null){
            return;
        }

        // A key that is not in the map finds nothing and leaves the map unchanged.
        AdView adView = adViewHashMap.get(keyManager);
        if(adView != null){
            // Child views are removed before the SDK view is destroyed; a NullPointerException
            // from either step is printed and the entry is still removed.
            try {
                adView.removeAllViews();
                adView.destroy();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
            L.e(TAG, "Facebook : Destroy adView");
            adViewHashMap.remove(keyManager);
        }
    }

    public MyAdViewAdListener getMyAdViewAdListener() {
        return mMyAdViewAdListener;
    }

    public void setMyAdViewAdListener(MyAdViewAdListener myAdViewAdListener) {
        this.mMyAdViewAdListener = myAdViewAdListener;
    }

    public MyInterstitialAdListener getMyInterstitialAdListener() {
        return mMyInterstitialAdListener;
    }

    public void setMyInterstitialAdListener(MyInterstitialAdListener myInterstitialAdListener) {
        this.mMyInterstitialAdListener = myInterstitialAdListener;
    }

    /**
     * Banner callbacks without the SDK Ad or error details; only the banner built by initAdView
     * reports through it.
     */
    public interface MyAdViewAdListener {
        void onError();

        void onAdLoaded();

        void onAdClicked();
    }

    /**
     * Interstitial callbacks without SDK arguments; impressions are not forwarded.
     */
    public interface MyInterstitialAdListener {
        void onInterstitialDisplayed();

        void onInterstitialDismissed();

        void onError();

        void onAdLoaded();

        void onAdClicked();
    }

}

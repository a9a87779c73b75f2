/*
 * Loads native ads from the Facebook Audience Network and binds each one into a caller-supplied
 * LinearLayout. A lazily created singleton keeps a NativeAdsManager that loadFacebookStack
 * preloads. reloadAds takes the next ad from that manager once it has reported loaded and holds
 * ads; otherwise it loads a single NativeAd and, if no manager exists, starts the stack load too.
 * Both paths run fillData inside UtilLib's handlerDoWork callback, which detaches the ad, attaches
 * a reused or inflated RelativeLayout and registers it for clicks. Ads are kept by keyManager so
 * destroy can release them, and a one-shot 5-second check calls the timeout listener when nothing
 * has loaded.
 */
package dg.facebook;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class FacebookAdvanced {
    private static final String TAG = "FacebookAdvanced";
    /**
     * Delay in milliseconds given to runOnUiMessageDelay before the timeout check runs, so 5000
     * means the check fires about 5 s after the first fallback load.
     */
    private static final int TIMEOUT = 5000;
    /**
     * Shared instance; getInstance creates it on first use and clear drops it, so all state below
     * lives until clear is called.
     */
    private static FacebookAdvanced facebookAdvanced;
    /**
     * Ads keyed by the caller's keyManager so destroy can find them later; a second reloadAds with
     * the same key replaces the earlier entry.
     */
    private HashMap<String, NativeAd> nativeAdHashMap = new HashMap<>();
    private NativeAdsManager nativeAdsManager;
    /**
     * Every ad taken from the manager is added here once, and destroy uses membership to tell
     * stack ads from ads loaded on their own.
     */
    private List<NativeAd> stackNativeAds = new ArrayList<>();
    private boolean isTimeOut = false;
    /**
     * Keeps a single timeout check pending at a time; it is reset only when a check finds an ad
     * loaded, so after a timeout fires no further checks are scheduled on this instance.
     */
    private boolean isStartCheckTimeOut = false;
    private OnFacebookTimeOutListener onFacebookTimeOutListener;
    /**
     * True after the manager's onAdsLoaded and false after its onAdError; it decides which path
     * reloadAds takes.
     */
    private boolean isLoadFirst = false;
    /**
     * Last requested stack size, reused when reloadAds starts a stack load itself; stays 2 until
     * loadFacebookStack is called.
     */
    private int mNumRequests = 2;

    private FacebookAdvanced() {
        nativeAdHashMap = new HashMap<>();
        isTimeOut = false;
        isStartCheckTimeOut = false;
        onFacebookTimeOutListener = null;
    }

    /**
     * Returns the shared instance, building it on the first call or after clear.
     */
    public static FacebookAdvanced getInstance() {
        if (facebookAdvanced == null) {
            facebookAdvanced = new FacebookAdvanced();
            L.i(TAG, "Create new FacebookAdvanced");
        }
        return facebookAdvanced;
    }

    /**
     * Only drops the reference: ads still held by the old instance are not unregistered or
     * destroyed here.
     */
    public static void clear() {
        facebookAdvanced = null;
    }

    /**
     * Load stack native ads
     * @param activity activity is showing ads
     * @param key_placement key config on facebook console
     * @param numberRequest number require ads to stack
     */
    public void loadFacebookStack(final Activity activity, final String key_placement, final int numberRequest) {
        loadFacebookStack(activity, key_placement, numberRequest, null);
    }

    /**
     * Load stack native ads
     * @param activity activity is showing ads
     * @param key_placement key config on facebook console
     * @param numberRequest number require ads to stack
     * @param onFacebookStackLoadListener implement event when load first or error
     */
    public void loadFacebookStack(final Activity activity, final String key_placement, final int numberRequest, final OnFacebookStackLoadListener onFacebookStackLoadListener) {
        // With no activity or no network the listener gets onFailed synchronously and any existing
        // manager is left as it is.
        if (activity == null || !UtilLib.getInstance().haveNetworkConnection(activity)) {
            if (onFacebookStackLoadListener != null) {
                onFacebookStackLoadListener.onFailed();
            }
            return;
        }
        // Stored so that a later automatic stack load from reloadAds asks for the same number of
        // ads.
        mNumRequests = numberRequest;
        L.d(TAG, ">>> STARTING > loadFacebookStack :" + key_placement + " > Index: " + numberRequest);

        // Each call replaces the manager, so the ads of an earlier manager are no longer handed
        // out by reloadAds.
        nativeAdsManager = new NativeAdsManager(activity, key_placement, numberRequest);
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // From now on reloadAds takes ads from the stack instead of loading single ads.
                isLoadFirst = true;
                if (onFacebookStackLoadListener != null) {
                    onFacebookStackLoadListener.onLoaded();
                }
                L.d(TAG, ">>> loadFacebookStack : onAdsLoaded ");
            }

            @Override
            public void onAdError(AdError error) {
                isLoadFirst = false;
                // Clearing the manager lets the next fallback reloadAds start a fresh stack load.
                nativeAdsManager = null;
                if (onFacebookStackLoadListener != null) {
                    onFacebookStackLoadListener.onFailed();
                }
                L.d(TAG, ">>> loadFacebookStack : onAdError ");
            }
        });
    }

    /**
     * Same as the full overload without styling options.
     */
    public void reloadAds(final Activity activity, final String key_placement, final LinearLayout layoutContainer, final RelativeLayout adViewFacebook, final AdSizeAdvanced adSizeAdvanced, final OnFacebookAdvancedListener onFacebookAdvancedListener, final String keyManager) {
        reloadAds(activity, key_placement, layoutContainer, adViewFacebook, adSizeAdvanced, onFacebookAdvancedListener, null, keyManager);
    }

    /**
     * Passes a null ad view, so the layout matching adSizeAdvanced is inflated each time.
     */
    public void reloadAds(final Activity activity, final String key_placement, final LinearLayout layoutContainer, final AdSizeAdvanced adSizeAdvanced, final OnFacebookAdvancedListener onFacebookAdvancedListener,final String keyManager) {
        reloadAds(activity, key_placement, layoutContainer, null, adSizeAdvanced, onFacebookAdvancedListener, null, keyManager);
    }

    /**
     * Example: after loadFacebookStack(activity, key, 3) reports onAdsLoaded, each call shows the
     * manager's next ad at once; before that, or after its onAdError, each call loads a separate
     * NativeAd and draws it when it arrives. Errors from fillData are caught and logged to
     * Firebase, never thrown to the caller.
     */
    public void reloadAds(final Activity activity, final String key_placement, final LinearLayout layoutContainer, final RelativeLayout adViewFacebook, final AdSizeAdvanced adSizeAdvanced, final OnFacebookAdvancedListener onFacebookAdvancedListener, final FacebookAdvancedOptions facebookAdvancedOptions,final String keyManager) {
        L.d(TAG, "call reloadAds() METHOD: > " + System.currentTimeMillis());
        if (isLoadFirst && nativeAdsManager != null && nativeAdsManager.getUniqueNativeAdCount() != 0) {
            L.i(TAG, ">>> FACEBOOK LOAD FIRST <<< ");
            final NativeAd nativeAd = nativeAdsManager.nextNativeAd();
            // The manager can return an ad object already recorded, and the check keeps the list
            // free of duplicates.
            if (!stackNativeAds.contains(nativeAd)) {
                stackNativeAds.add(nativeAd);
            }
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    // The activity is checked again inside the callback because it may be
                    // finishing by the time the view work runs.
                    if (activity != null && !activity.isFinishing()) {
                        L.i(TAG, "FB LOAD FIRST > fill & show Ads " + System.currentTimeMillis());
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        RelativeLayout adView = null;
                        if (adViewFacebook != null) {
                            adView = adViewFacebook;
                        }
                        // Only HEIGHT_300DP selects the 300dp layout; every other size, null
                        // included, falls back to the native layout.
                        if (adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP) {
                            if (adView == null) {// neu facebook layout Null thi phai inflate ra
                                adView = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_300dp, layoutContainer, false);
                            }
                            try {
                                fillData(activity, nativeAd, adSizeAdvanced, adView, layoutContainer, facebookAdvancedOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseUtils.logCrash(activity != null ? activity.getClass().getSimpleName() : "Activity: ", e.getMessage());
                            }
                        } else {
                            if (adView == null) {
                                // neu facebook layout Null thi phai inflate ra
                                adView = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_native, layoutContainer, false);
                            }
                            try {
                                fillData(activity, nativeAd, adSizeAdvanced, adView, layoutContainer, facebookAdvancedOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseUtils.logCrash(activity != null ? activity.getClass().getSimpleName() : "Activity: ", e.getMessage());
                            }
                        }
                    }
                }
            });

            // trigger event on listener
            if (onFacebookAdvancedListener != null) {
                // Fires without waiting for fillData to succeed, and also when the activity is
                // finishing.
                onFacebookAdvancedListener.OnAdLoaded();
            }

            // add load first ads to hashmap for later use
            if (keyManager != null && keyManager.length() > 0) {
                // With a null or empty key the ad is not tracked, and destroy can never reach it.
                nativeAdHashMap.put(keyManager, nativeAd);
            }
        } else {
            final NativeAd nativeAd = new NativeAd(activity, key_placement);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Failures are only reported to the listener; no retry or stack fallback is
                    // started from here.
                    String err = adError.getErrorMessage();
                    L.e(TAG, "reloadAds onError = " + err + ";errorCode = " + adError.getErrorCode());
                    if (onFacebookAdvancedListener != null) {
                        onFacebookAdvancedListener.OnAdLoadFail(err);
                    }
                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    L.i(TAG, "onAdLoaded");
                    UtilLib.getInstance().handlerDoWork(new IHandler() {
                        @Override
                        public void doWork() {
                            if (activity != null && !activity.isFinishing()) {
                                // The identity check makes sure only the ad created by this call
                                // is drawn by its own listener.
                                if (ad == nativeAd) {
                                    L.d(TAG, "onAdLoaded > fill & show Ads " + System.currentTimeMillis());
                                    LayoutInflater inflater = LayoutInflater.from(activity);
                                    RelativeLayout adView = null;
                                    if (adViewFacebook != null) {
                                        adView = adViewFacebook;
                                    }
                                    if (adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP) {
                                        if (adView == null) {// neu facebook layout Null thi phai inflate ra
                                            adView = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_300dp, layoutContainer, false);
                                        }
                                        try {
                                            fillData(activity, nativeAd, adSizeAdvanced, adView, layoutContainer, facebookAdvancedOptions);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            FirebaseUtils.logCrash(activity != null ? activity.getClass().getSimpleName() : "Activity: ", e.getMessage());
                                        }
                                    } else {
                                        if (adView == null) {
                                            // neu facebook layout Null thi phai inflate ra
                                            adView = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_native, layoutContainer, false);
                                        }
                                        try {
                                            fillData(activity, nativeAd, adSizeAdvanced, adView, layoutContainer, facebookAdvancedOptions);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            FirebaseUtils.logCrash(activity != null ? activity.getClass().getSimpleName() : "Activity: ", e.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                    });

                    // Reported even if the activity is finishing and nothing was drawn.
                    if (onFacebookAdvancedListener != null) {
                        onFacebookAdvancedListener.OnAdLoaded();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    L.i(TAG, ">> onMediaDownloaded");
                }
            };
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            // The ad is stored as soon as the load starts, so destroy can release it even if the
            // load later fails or has not finished.
            if (keyManager != null && keyManager.length() > 0) {
                nativeAdHashMap.put(keyManager, nativeAd);
                L.d(TAG, "Add keyManager = " + keyManager + " nativeAdHashMap.size = " + nativeAdHashMap.size());
            }
            // Starts a background stack load, using mNumRequests, so that later calls can use the
            // faster stack path.
            if (nativeAdsManager == null) {
                loadFacebookStack(activity, key_placement, mNumRequests);
            }
            // -- Check timeout --
            if (!isStartCheckTimeOut) {
                isStartCheckTimeOut = true;
                UtilLib.getInstance().runOnUiMessageDelay(new IHandler() {
                    @Override
                    public void doWork() {
                        if (!nativeAd.isAdLoaded() && !isLoadFirst) {
                            isTimeOut = true;
                            if (onFacebookTimeOutListener != null) {
                                onFacebookTimeOutListener.OnTimeOut();
                            }
                            L.e(TAG, "Facebook time out");
                        } else {
                            isStartCheckTimeOut = false;
                        }
                    }
                }, TIMEOUT);
            }
        }
    }

    /**
     * Title, social context, body, call-to-action and sponsored views are dereferenced without
     * checks, so the layout must contain those ids; callers catch the resulting exception.
     */
    private void fillData(Activity activity, NativeAd nativeAd, AdSizeAdvanced adSizeAdvanced, RelativeLayout adView, LinearLayout layoutContainer, FacebookAdvancedOptions facebookAdvancedOptions) throws NullPointerException {
        if (adView == null) {
            return;
        }
        // Detaching first matters on the stack path, where the same ad may be shown again and
        // would otherwise stay bound to its previous view.
        nativeAd.unregisterView();
        // The container holds only one ad view at a time.
        layoutContainer.removeAllViews();
        //lap view vao layout
        try {
            // Android throws IllegalStateException when the view already has a parent, as a reused
            // adViewFacebook can; the catch detaches it and retries, and when there is no parent
            // the view stays unattached.
            layoutContainer.addView(adView);
        } catch (IllegalStateException e) {
            ViewParent viewParent = adView.getParent();
            if (viewParent != null) {
                L.d(TAG, "FACEBOOK: Fill Data: has Parent ");
                ((ViewGroup) viewParent).removeView(adView);
                layoutContainer.addView(adView);
            }
        }

        // AdChoices are added only when the layout has this container, which also requires a
        // NativeAdLayout with id native_ad_container; clearing it first stops icons piling up when
        // a view is reused.
        if (adView.findViewById(R.id.ad_choices_container) != null) {
            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            NativeAdLayout nativeAdContainer = adView.findViewById(R.id.native_ad_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdContainer);
            adOptionsView.setSingleIcon(true);
            adOptionsView.setIconColor(ExtraUtils.getColor(activity, R.color.color_text_sponsored_facebook));
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = null;
        if (adView.findViewById(R.id.native_ad_media) != null) {
            nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        }
        // A layout without a media view gets one created in code, placed in linear_root_media
        // (after clearing it) when that exists, else appended to the ad view.
        if (nativeAdMedia == null) {
            L.d(TAG, ">>>>>> nativeAdMedia is NULL");
            nativeAdMedia = new MediaView(activity);
            int sizePx = (int) ExtraUtils.convertDpToPixel(140, activity);
            nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sizePx));
            nativeAdMedia.setId(R.id.native_ad_media);
            nativeAdMedia.setGravity(Gravity.CENTER);
            if (adView.findViewById(R.id.linear_root_media) != null) {
                LinearLayout linearRootMedia = adView.findViewById(R.id.linear_root_media);
                linearRootMedia.removeAllViews();
                linearRootMedia.addView(nativeAdMedia);
            } else {
                adView.addView(nativeAdMedia);
            }
        }
        // The height is forced to 140 dp for both layout-supplied and created media views.
        int sizePx = (int) ExtraUtils.convertDpToPixel(140, activity);
        nativeAdMedia.getLayoutParams().height = sizePx;
        nativeAdMedia.setVisibility(View.VISIBLE);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the call-to-action button is passed as clickable; the media and icon views are
        // given to the SDK separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Register the CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
        L.d(TAG, "Fill Data: DONE");
    }

    public void destroy(String keyManager) {
        // Unknown or untracked keys do nothing; a found ad is removed from the map before it is
        // unregistered.
        NativeAd nativeAd = nativeAdHashMap.get(keyManager);
        if (nativeAd != null) {
            nativeAdHashMap.remove(keyManager);
            nativeAd.unregisterView();
            // the stack manager hands out its ads again, so only ads loaded on their own are destroyed
            if (!stackNativeAds.contains(nativeAd)) {
                nativeAd.destroy();
            }
            L.i(TAG, "destroy keyManager = " + keyManager + " \t nativeAdHashMap.size = " + nativeAdHashMap.size());
        }
    }

    public OnFacebookTimeOutListener getOnFacebookTimeOutListener() {
        return onFacebookTimeOutListener;
    }

    public void setOnFacebookTimeOutListener(OnFacebookTimeOutListener onFacebookTimeOutListener) {
        this.onFacebookTimeOutListener = onFacebookTimeOutListener;
    }
}

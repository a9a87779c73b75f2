/*
 * Routes interstitial, native ("advanced") and banner ad requests to either the AdMob or the
 * Facebook network wrappers through one shared AdManager instance. Callers first store a
 * KeyAdParameter with the unit keys, and optionally an Advertisement that says which networks are
 * enabled and which goes first. callLoadAd reads both and hands control to one of four loaders:
 * one uses only AdMob, one uses only Facebook, and two try one network and fall back to the other
 * on failure. Interstitials load in the background and record the ready network in two flags that
 * showInterstitialAd reads later, while native and banner loads report back through an
 * OnAdsListener. A Facebook timeout handler registered in the constructor can switch the shared
 * Advertisement over to AdMob, and destroy and clear release per-screen and global state.
 */
package lib.bazookastudio.admanager;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privoza.networklibs.core.model.Advertisement;
import com.facebook.ads.AdSettings;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import dg.admob.AdMobAd;
import dg.admob.AdMobAdvanced;
import dg.admob.AppInstallOptions;
import dg.admob.OnAppInstallListener;
import dg.facebook.FacebookAd;
import dg.facebook.FacebookAdvanced;
import dg.facebook.FacebookAdvancedOptions;
import dg.facebook.OnFacebookAdvancedListener;
import dg.facebook.OnFacebookStackLoadListener;
import dg.facebook.OnFacebookTimeOutListener;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

/**
 * Singleton: every entry point reads the same keyAdParameter, advertisement and show flags, so a
 * setting made by one getInstance() caller affects every screen that uses the manager afterwards.
 */
public class AdManager {

    /**
     * Created lazily by getInstance and set back to null by clear. The instance built after clear
     * starts with no keys and no advertisement, so both must be set again.
     */
    private static AdManager adManager;

    /**
     * Cached AdMob native views for three screens. This class only stores and returns them;
     * callers pass them into createAdvancedAndAddView themselves.
     */
    private UnifiedNativeAdView adViewAdMob100dpForLibPicImage_Detail;
    private UnifiedNativeAdView adViewAdMob100dpForLibPicImage_Category;
    private UnifiedNativeAdView adViewAdMob100dpForSticker;

    /**
     * Facebook counterparts of the cached native views above, likewise only stored and returned
     * here.
     */
    private RelativeLayout adViewFacebook100dpForLibPicImage_Detail;
    private RelativeLayout adViewFacebook100dpForLibPicImage_Category;
    private RelativeLayout adViewFacebook100dpForSticker;

    /**
     * Holds the AdMob and Facebook unit keys. While it is null, callLoadAd returns at once and the
     * stack preload methods do nothing, so it must be set before any ad is requested.
     */
    private KeyAdParameter keyAdParameter;

    /**
     * Starts as true. setTestAd replaces it and pushes Facebook test settings when true, and
     * setFacebookTestMode reads it to turn test mode on or off.
     */
    private boolean isTestAd = true;
    /**
     * Gates checked before a load starts: isShowFull gates both loading and showing interstitials,
     * isShowBanner gates createBanner, and isShowAdvanced gates createAdvancedAndAddView. When a
     * gate is off, banner and native callers get OnCloseAds, while initInterstitialAd only logs.
     */
    private boolean isShowFull = true;
    private boolean isShowBanner = true;
    private boolean isShowAdvanced = true;
    private boolean isAdvanced = true;

    private final String TAG = "AdManager";
    /**
     * Network choice read by callLoadAd on each request. Null means Facebook is tried first with
     * AdMob as the fallback.
     */
    private Advertisement advertisement = null;

    /**
     * Set by the interstitial load callbacks to mark which network holds a ready interstitial.
     * Every callback here either sets one flag true and the other false or clears both, and
     * showInterstitialAd checks the AdMob flag first.
     */
    private boolean showInterstitialAdMob = false;
    private boolean showInterstitialFacebook = false;
    /**
     * Interstitial close target. It is replaced on each showInterstitialAd(OnAdsListener) call,
     * and the close callbacks read this field when they fire, so the most recent caller is the one
     * notified.
     */
    private OnAdsListener onAdsListener = null;

    /**
     * Re-assigns the field defaults, then registers the Facebook timeout handler once per
     * instance. Because clear() drops the instance, the next getInstance registers the handler
     * again on the new one.
     */
    private AdManager() {
        isTestAd = true;
        isShowFull = true;
        isShowBanner = true;
        isShowAdvanced = true;
        isAdvanced = true;
        showInterstitialAdMob = false;
        showInterstitialFacebook = false;
        onAdsListener = null;
        advertisement = null;
        // The handler changes anything only when an advertisement exists with AdMob enabled: it
        // turns Facebook off, so later callLoadAd calls take the AdMob-only branch. Example:
        // isAdMob true and isFacebook true become isAdMob true and isFacebook false, and
        // callLoadAd then calls loadAdMob. With a null advertisement nothing changes, and Facebook
        // is still tried first.
        FacebookAdvanced.getInstance().setOnFacebookTimeOutListener(new OnFacebookTimeOutListener() {
            @Override
            public void OnTimeOut() {
                // Facebook timeout

                if (advertisement != null)
                    if (advertisement.isAdMob()) {
                        advertisement.setAdMob(true);
                        advertisement.setFacebook(false);
                        // typeAdFirst is read by callLoadAd only when both networks are enabled,
                        // so after this handler runs it has no effect on the branch chosen.
                        advertisement.setTypeAdFirst(true);
                    }

                L.e(TAG, "Facebook is TIMEOUT, set AdMob is FIRST PRIORITY");
            }
        });

    }

    /**
     * Creates the instance on the first call; later calls return that same object until clear()
     * resets it.
     */
    public static AdManager getInstance() {

        if (adManager == null) {
            adManager = new AdManager();
            L.e("AdManager", "Create new AdManager");
        }
        return adManager;
    }

    /**
     * Preloads numbAd Facebook native ads with the advanced key and reports through the given
     * stack listener. While no key parameter is set it does nothing, and the listener is never
     * called.
     */
    public void loadingFacebookAdStack(Activity activity, int numbAd, OnFacebookStackLoadListener onFacebookStackLoadListener) {
        if (getKeyAdParameter() != null) {
            FacebookAdvanced.getInstance().loadFacebookStack(activity, getKeyAdParameter().getKeyFacebookParameter().getKEY_FACEBOOK_ADVANCED(), numbAd, onFacebookStackLoadListener);
        }
    }

    /**
     * Same Facebook preload without a listener; it is also skipped while no key parameter is set.
     */
    public void loadingFacebookAdStack(Activity activity, int numbAd) {
        if (getKeyAdParameter() != null) {
            FacebookAdvanced.getInstance().loadFacebookStack(activity, getKeyAdParameter().getKeyFacebookParameter().getKEY_FACEBOOK_ADVANCED(), numbAd);
        }
    }

    /**
     * Preloads numbOfAd AdMob native ads with the AdMob advanced key, and is skipped silently
     * while no key parameter is set.
     */
    public void loadingAdmobAdStack(Activity activity, int numbOfAd) {
        if (getKeyAdParameter() != null) {
            AdMobAdvanced.getInstance().loadAdmobFirst(activity, getKeyAdParameter().getKeyAdMobParameter().getKEY_ADMOB_ADVANCED(), numbOfAd);
        }
    }

    /**
     * Plain accessors for the cached views; nothing in this class loads, attaches or clears them.
     */
    public UnifiedNativeAdView getAdViewAdMob100dpForLibPicImage_Detail() {
        return adViewAdMob100dpForLibPicImage_Detail;
    }

    public void setAdViewAdMob100dpForLibPicImage_Detail(UnifiedNativeAdView adViewAdMob100dpForLibPicImage_Detail) {
        this.adViewAdMob100dpForLibPicImage_Detail = adViewAdMob100dpForLibPicImage_Detail;
    }

    public UnifiedNativeAdView getAdViewAdMob100dpForLibPicImage_Category() {
        return adViewAdMob100dpForLibPicImage_Category;
    }

    public void setAdViewAdMob100dpForLibPicImage_Category(UnifiedNativeAdView adViewAdMob100dpForLibPicImage_Category) {
        this.adViewAdMob100dpForLibPicImage_Category = adViewAdMob100dpForLibPicImage_Category;
    }

    public UnifiedNativeAdView getAdViewAdMob100dpForSticker() {
        return adViewAdMob100dpForSticker;
    }

    public void setAdViewAdMob100dpForSticker(UnifiedNativeAdView adViewAdMob100dpForSticker) {
        this.adViewAdMob100dpForSticker = adViewAdMob100dpForSticker;
    }

    public RelativeLayout getAdViewFacebook100dpForLibPicImage_Detail() {
        return adViewFacebook100dpForLibPicImage_Detail;
    }

    public void setAdViewFacebook100dpForLibPicImage_Detail(RelativeLayout adViewFacebook100dpForLibPicImage_Detail) {
        this.adViewFacebook100dpForLibPicImage_Detail = adViewFacebook100dpForLibPicImage_Detail;
    }

    public RelativeLayout getAdViewFacebook100dpForLibPicImage_Category() {
        return adViewFacebook100dpForLibPicImage_Category;
    }

    public void setAdViewFacebook100dpForLibPicImage_Category(RelativeLayout adViewFacebook100dpForLibPicImage_Category) {
        this.adViewFacebook100dpForLibPicImage_Category = adViewFacebook100dpForLibPicImage_Category;
    }

    public RelativeLayout getAdViewFacebook100dpForSticker() {
        return adViewFacebook100dpForSticker;
    }

    public void setAdViewFacebook100dpForSticker(RelativeLayout adViewFacebook100dpForSticker) {
        this.adViewFacebook100dpForSticker = adViewFacebook100dpForSticker;
    }

    /**
     * Replaces the advertisement with a new AdMob-only config. With isFacebook false, callLoadAd
     * reaches the AdMob-only branch, so the empty local and the null country list are never read.
     */
    public void onlyAdMob() {

        advertisement = new Advertisement();
        advertisement.setAdMob(true);
        advertisement.setFacebook(false);
        advertisement.setTypeAdFirst(false);
        advertisement.setLocal("");
        advertisement.setListCountryFacebookTarget(null);
        setAdvertisement(advertisement);
    }

    /**
     * Facebook-only mirror of onlyAdMob. callLoadAd then reaches the Facebook-only branch, and
     * every ad type loads from Facebook alone with no AdMob fallback.
     */
    public void onlyFacebook() {

        advertisement = new Advertisement();
        advertisement.setAdMob(false);
        advertisement.setFacebook(true);
        advertisement.setTypeAdFirst(false);
        advertisement.setLocal("");
        advertisement.setListCountryFacebookTarget(null);
        setAdvertisement(advertisement);
    }

    /**
     * Static reset: clears the FacebookAdvanced, AdMobAdvanced and AdMobAd singletons and drops
     * this instance. The next getInstance therefore starts with default flags and no keys or
     * advertisement.
     */
    public static void clear() {
        FacebookAdvanced.clear();
        AdMobAdvanced.clear();
        AdMobAd.clear();
        AdManager.adManager = null;
    }

    /**
     * Strategy callbacks for callLoadAd. Each ad type supplies its own loader for the four orders,
     * and callLoadAd calls at most one of them per request.
     */
    private interface CallLoadAd {
        void loadFacebookLoadAdMob();

        void loadAdMobLoadFacebook();

        void loadFacebook();

        void loadAdMob();
    }

    // Chooses which network to load first based on the current advertisement config
    private void callLoadAd(CallLoadAd callLoadAd) {

        // Without keys no loader can build a request, so nothing is called and no OnAdsListener
        // callback fires for this request.
        if (keyAdParameter == null)
            return;

        // A missing config defaults to trying Facebook first, with AdMob as the fallback.
        if (advertisement == null) {
            L.e(TAG, "CallLoadAd: \t advertisement = null, First load Facebook, fail load AdMob");
            callLoadAd.loadFacebookLoadAdMob();
        } else if (advertisement.isAdMob() && advertisement.isFacebook()) {

            // With both networks on and typeAdFirst true, the country decides the order. Example:
            // local "US" with target list "US,GB" splits to ["US","GB"] and matches, so AdMob goes
            // first; local "FR" does not match, so Facebook goes first. With typeAdFirst false,
            // AdMob always goes first.
            if (advertisement.isTypeAdFirst()) {
                L.e(TAG, "CallLoadAd: \t  isTypeAdFirst = true");

                if (isContainTargetFacebookCountry(advertisement.getLocal(),
                        getListCountryFacebook(advertisement.getListCountryFacebookTarget()))) {
                    L.e(TAG, "CallLoadAd: \t  Load AdMob if fail load Facebook. isContainTargetFacebookCountry = true");
                    callLoadAd.loadAdMobLoadFacebook();
                } else {
                    L.e(TAG, "CallLoadAd: \t  Load Facebook if fail load AdMob");
                    callLoadAd.loadFacebookLoadAdMob();
                }

            } else {
                L.e(TAG, "CallLoadAd: \t  isTypeAdFirst = false, Load AdMob if fail load Facebook");
                callLoadAd.loadAdMobLoadFacebook();
            }

        } else if (advertisement.isFacebook()) {

            L.e(TAG, "CallLoadAd: \t  Load only Facebook");
            callLoadAd.loadFacebook();
        } else if (advertisement.isAdMob()) {

            L.e(TAG, "CallLoadAd: \t  Load only AdMob");
            callLoadAd.loadAdMob();
        }
    }


    // ========================== Full Ads ========================================================
    public void initInterstitialAd(final Activity activity) {

        L.e(TAG, "Start load initInterstitialAd");

        // Requires isShowFull and a live connection. Otherwise it only logs, the flags keep
        // whatever an earlier load set, and showInterstitialAd decides from those.
        if (isShowFull && UtilLib.getInstance().haveNetworkConnection(activity)) {

            // Maps each strategy to an interstitial loader. Every chain ends by setting or
            // clearing showInterstitialAdMob and showInterstitialFacebook once a network answers.
            callLoadAd(new CallLoadAd() {
                @Override
                public void loadFacebookLoadAdMob() {
                    loadInterstitialAd_Facebook_If_Fail_Load_AdMob(activity);
                }

                @Override
                public void loadAdMob() {
                    loadInterstitialAdAdMob(activity);
                }

                @Override
                public void loadFacebook() {
                    loadInterstitialAdFacebook(activity);
                }

                @Override
                public void loadAdMobLoadFacebook() {
                    loadInterstitialAd_AdMob_Fail_Load_Facebook(activity);
                }
            });

        } else
            L.e(TAG, "isShowFull = false or network not connect : Stop load initInterstitialAd");
    }


    /**
     * Public AdMob-first loader. On AdMob success it marks AdMob ready; on failure it starts the
     * plain Facebook loader, which marks Facebook ready or clears both flags. The close callback
     * forwards to the current onAdsListener.
     */
    public void loadInterstitialAd_AdMob_Fail_Load_Facebook(final Activity activity) {
        L.e(TAG, "Start load initInterstitialAd ADMOB");
        AdMobAd.getInstance().setInterstitialAdListener(new AdMobAd.MyInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                L.e(TAG, "Start load initInterstitialAd ADMOB > LOADED");

                showInterstitialFacebook = false;
                showInterstitialAdMob = true;
            }

            @Override
            public void onAdFailedToLoad() {
                L.e(TAG, "Start load initInterstitialAd ADMOB > Failed > Load FACEBOOK");
                // Hands off to loadInterstitialAdFacebook, which has no further fallback, so a
                // Facebook error there leaves both flags false.
                loadInterstitialAdFacebook(activity);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                if (onAdsListener != null) {
                    onAdsListener.OnCloseAds();
                }

            }
        });
        // Precondition: keyAdParameter must be set first, because this public method is reachable
        // without going through the null check in callLoadAd.
        AdMobAd.getInstance().iniInterstitialAd(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_FULL());
    }

    /**
     * Facebook-only interstitial load. Success marks Facebook ready; an error clears both flags,
     * so showInterstitialAd falls through to an immediate OnCloseAds.
     */
    private void loadInterstitialAdFacebook(final Activity activity) {
        L.e(TAG, "Start load initInterstitialAd Facebook");
        FacebookAd.getInstance().setMyInterstitialAdListener(new FacebookAd.MyInterstitialAdListener() {
            @Override
            public void onAdLoaded() {

                showInterstitialFacebook = true;
                showInterstitialAdMob = false;

                L.e(TAG, "Load initInterstitialAd Facebook done");
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onInterstitialDisplayed() {
            }

            @Override
            public void onInterstitialDismissed() {
                if (onAdsListener != null) {
                    onAdsListener.OnCloseAds();
                }
                L.e(TAG, "Close initInterstitialAd Facebook");
            }

            @Override
            public void onError() {

                showInterstitialFacebook = false;
                showInterstitialAdMob = false;

                L.e(TAG, "Load initInterstitialAd Facebook Error");
            }
        });
        // The listener is set before the load starts with the Facebook full-screen key.
        FacebookAd.getInstance().initInterstitialAd(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_FULL());
    }

    /**
     * Facebook-first loader. Success and dismiss are handled the same as in
     * loadInterstitialAdFacebook, but an error hands off to loadInterstitialAdAdMob instead of
     * clearing flags.
     */
    private void loadInterstitialAd_Facebook_If_Fail_Load_AdMob(final Activity activity) {
        L.e(TAG, "Start load initInterstitialAd Facebook if fail then load initInterstitialAd AdMob");
        FacebookAd.getInstance().setMyInterstitialAdListener(new FacebookAd.MyInterstitialAdListener() {
            @Override
            public void onAdLoaded() {

                showInterstitialFacebook = true;
                showInterstitialAdMob = false;

                L.e(TAG, "Load initInterstitialAd Facebook done");
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onInterstitialDisplayed() {
            }

            @Override
            public void onInterstitialDismissed() {
                if (onAdsListener != null) {
                    onAdsListener.OnCloseAds();
                }
                L.e(TAG, "Close initInterstitialAd Facebook");
            }

            @Override
            public void onError() {
                L.e(TAG, "Load initInterstitialAd Facebook Error");
                // The flags are left untouched here; the AdMob loader sets AdMob ready on success
                // or clears both flags on failure.
                loadInterstitialAdAdMob(activity);
            }
        });
        FacebookAd.getInstance().initInterstitialAd(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_FULL());
    }

    /**
     * AdMob-only loader, also used as the end of the Facebook-first chain. Success marks AdMob
     * ready and failure clears both flags.
     */
    private void loadInterstitialAdAdMob(Activity activity) {
        L.e(TAG, "Start load initInterstitialAd AdMob");

        AdMobAd.getInstance().setInterstitialAdListener(new AdMobAd.MyInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialFacebook = false;
                showInterstitialAdMob = true;

                L.e(TAG, "Load initInterstitialAd AdMob done");
            }

            @Override
            public void onAdFailedToLoad() {

                showInterstitialFacebook = false;
                showInterstitialAdMob = false;

                L.e(TAG, "Load initInterstitialAd AdMob Error");
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                if (onAdsListener != null) {
                    onAdsListener.OnCloseAds();
                }

                L.e(TAG, "Close initInterstitialAd AdMob");
            }
        });
        AdMobAd.getInstance().iniInterstitialAd(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_FULL());
    }

    /**
     * Decides from the flags left by the last load: it shows AdMob if ready, else Facebook if
     * ready, else calls OnCloseAds at once so the caller can continue. When isShowFull is off it
     * also reports OnCloseAds and shows nothing.
     */
    private void showInterstitialAd() {
        if (!isShowFull) {
            if (onAdsListener != null) {
                onAdsListener.OnCloseAds();
            }
            return;
        }

        L.e(TAG, "Show InterstitialAd: \t  Call Show Full showInterstitialAdMob = "
                + showInterstitialAdMob + " showInterstitialFacebook = " + showInterstitialFacebook);

        if (showInterstitialAdMob) {
            L.e(TAG, "Show InterstitialAd: \t  Show Full AdMob");
            // Show AdMob Full
            AdMobAd.getInstance().showInterstitialAd();
        } else if (showInterstitialFacebook) {
            // Show Facebook Full
            L.e(TAG, "Show InterstitialAd: \t  Show Full Facebook");
            // For a displayed ad, the close is reported later by that network's dismiss or close
            // callback, not by this method.
            FacebookAd.getInstance().showInterstitialAd();
        } else {
            if (onAdsListener != null) {
                onAdsListener.OnCloseAds();
            }
        }
    }

    /**
     * Stores the listener before showing, so it receives either the displayed ad's close callback
     * or the immediate OnCloseAds. Typical order: initInterstitialAd early, then
     * showInterstitialAd(listener) at the break point.
     */
    public void showInterstitialAd(OnAdsListener onAdsListener) {
        this.onAdsListener = onAdsListener;
        showInterstitialAd();
    }

    /**
     * Exact, case-sensitive match of currentCountry against each entry, so "us" does not match
     * "US". An empty or null country, or a null or empty list, returns false.
     */
    private boolean isContainTargetFacebookCountry(String currentCountry, String[] listCountry) {

        if (!TextUtils.isEmpty(currentCountry)) {
            if (listCountry != null && listCountry.length > 0) {
                for (String country : listCountry) {

                    if (country.equals(currentCountry))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Splits on commas without trimming: "US, GB" yields "US" and " GB", and " GB" never equals
     * "GB". Empty or null input returns null, which isContainTargetFacebookCountry treats as no
     * match.
     */
    private String[] getListCountryFacebook(String origin) {

        if (!TextUtils.isEmpty(origin))
            return origin.split(",");

        return null;
    }

    // ======================== Advanced Ads ======================================================

    public void createAdvancedAndAddView(Activity activity, LinearLayout containerAdvanced,
                                         AdSizeAdvanced adSizeAdvanced, OnAdsListener onAdsListener, String screenNameOfManager) {
        // Shortest form: no cached views and no network options are passed on.
        createAdvancedAndAddView(activity, containerAdvanced, null, null, adSizeAdvanced,
                null, null, onAdsListener, screenNameOfManager);
    }

    public void createAdvancedAndAddView(Activity activity, LinearLayout containerAdvanced,
                                         AdSizeAdvanced adSizeAdvanced, AppInstallOptions adMobOptions,
                                         FacebookAdvancedOptions facebookOptions,
                                         OnAdsListener onAdsListener, String screenNameOfManager) {

        // Passes network options but no cached views.
        createAdvancedAndAddView(activity, containerAdvanced, null, null, adSizeAdvanced, adMobOptions, facebookOptions,
                onAdsListener, screenNameOfManager);
    }

    public void createAdvancedAndAddView(Activity activity, LinearLayout containerAdvanced,
                                         UnifiedNativeAdView mAdViewAdmob, RelativeLayout mAdViewFacebook,
                                         AdSizeAdvanced adSizeAdvanced, OnAdsListener onAdsListener) {

        // Passes cached views without options, and uses an empty screen name.
        createAdvancedAndAddView(activity, containerAdvanced, mAdViewAdmob, mAdViewFacebook,
                adSizeAdvanced, null, null, onAdsListener, "");
    }

    public void createAdvancedAndAddView(Activity activity, LinearLayout containerAdvanced,
                                         UnifiedNativeAdView mAdViewAdmob, RelativeLayout mAdViewFacebook,
                                         AdSizeAdvanced adSizeAdvanced, OnAdsListener onAdsListener, String screenNameOfManager) {

        // Passes cached views and a screen name, without options.
        createAdvancedAndAddView(activity, containerAdvanced, mAdViewAdmob, mAdViewFacebook,
                adSizeAdvanced, null, null, onAdsListener, screenNameOfManager);
    }

    public void createAdvancedAndAddView(final Activity activity, final LinearLayout containerAdvanced,
                                         final UnifiedNativeAdView mAdViewAdmob, final RelativeLayout mAdViewFacebook,
                                         final AdSizeAdvanced adSizeAdvanced, final AppInstallOptions adMobOptions,
                                         final FacebookAdvancedOptions facebookOptions,
                                         final OnAdsListener onAdsListener, final String screenNameOfManager) {

        // Gated on isShowAdvanced and a live connection. When gated off the caller gets OnCloseAds
        // instead of OnLoadFail; otherwise each loader reports OnLoaded with the network that
        // filled, or OnLoadFail.
        if (isShowAdvanced && UtilLib.getInstance().haveNetworkConnection(activity)) {
            callLoadAd(new CallLoadAd() {
                @Override
                public void loadFacebookLoadAdMob() {
                    // Each single-network strategy receives only its own network's view and
                    // options; the fallback strategies receive both sets.
                    loadAdvanced_Facebook_If_Fail_Load_AdMob(activity, containerAdvanced,
                            mAdViewAdmob, mAdViewFacebook, adSizeAdvanced, adMobOptions, facebookOptions,
                            onAdsListener, screenNameOfManager);
                }

                @Override
                public void loadAdMob() {
                    loadAdvancedAdMob(activity, containerAdvanced, mAdViewAdmob, adSizeAdvanced, adMobOptions,
                            onAdsListener, screenNameOfManager);
                }

                @Override
                public void loadFacebook() {
                    loadAdvancedFacebook(activity, containerAdvanced, mAdViewFacebook, adSizeAdvanced,
                            facebookOptions, onAdsListener, screenNameOfManager);
                }

                @Override
                public void loadAdMobLoadFacebook() {
                    loadAdvanced_AdMob_If_Fail_Load_Facebook(activity, containerAdvanced,
                            mAdViewAdmob, mAdViewFacebook, adSizeAdvanced, adMobOptions, facebookOptions,
                            onAdsListener, screenNameOfManager);
                }
            });
        } else {
            if (onAdsListener != null) {
                onAdsListener.OnCloseAds();
            }
        }
    }

    // ============= Load Ad first Facebook Then AdMob if fail ===============

    private void loadAdvanced_Facebook_If_Fail_Load_AdMob(final Activity activity, final LinearLayout containerAdvanced,
                                                          final UnifiedNativeAdView mAdView,
                                                          final RelativeLayout mAdViewFacebook,
                                                          final AdSizeAdvanced adSizeAdvanced, final OnAdsListener onAdsListener,
                                                          final String screenNameOfManager) {

        // Overload that fills both option arguments with null before delegating.
        loadAdvanced_Facebook_If_Fail_Load_AdMob(activity, containerAdvanced, mAdView, mAdViewFacebook,
                adSizeAdvanced, null, null, onAdsListener, screenNameOfManager);
    }


    private void loadAdvanced_Facebook_If_Fail_Load_AdMob(final Activity activity, final LinearLayout containerAdvanced,
                                                          final AdSizeAdvanced adSizeAdvanced,
                                                          final AppInstallOptions adMobOptions,
                                                          final FacebookAdvancedOptions facebookOptions,
                                                          final OnAdsListener onAdsListener, final String screenNameOfManager) {

        // Overload that fills both cached-view arguments with null before delegating.
        loadAdvanced_Facebook_If_Fail_Load_AdMob(activity, containerAdvanced, null, null,
                adSizeAdvanced, adMobOptions, facebookOptions, onAdsListener, screenNameOfManager);
    }

    private void loadAdvanced_Facebook_If_Fail_Load_AdMob(final Activity activity, final LinearLayout containerAdvanced,
                                                          final UnifiedNativeAdView mAdViewAdmob,
                                                          final RelativeLayout mAdViewFacebook,
                                                          final AdSizeAdvanced adSizeAdvanced,
                                                          final AppInstallOptions adMobOptions,
                                                          final FacebookAdvancedOptions facebookOptions,
                                                          final OnAdsListener onAdsListener, final String screenNameOfManager) {
        L.e(TAG, "LOAD_FACEBOOK_FAIL_LOAD_ADMOB \t Start load Facebook if fail then load AdMob");
        // Facebook is tried first with its advanced key. The caller's listener is not passed to
        // Facebook, so a Facebook failure stays internal, and only the AdMob outcome can reach
        // OnLoadFail.
        FacebookAdvanced.getInstance().reloadAds(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_ADVANCED(),
                containerAdvanced, mAdViewFacebook, adSizeAdvanced, new OnFacebookAdvancedListener() {
                    @Override
                    public void OnAdLoadFail(String messageError) {
                        L.e(TAG, "LOAD_FACEBOOK_FAIL_LOAD_ADMOB \t Load Facebook fail, start load AdMob");
                        // The AdMob fallback uses the same container and size with the AdMob view
                        // and options. Its result is final: failure reports OnLoadFail and success
                        // reports ADMOB.
                        AdMobAdvanced.getInstance().reloadAdsAppInstall(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_ADVANCED(), adSizeAdvanced, containerAdvanced,
                                mAdViewAdmob,
                                new OnAppInstallListener() {
                                    @Override
                                    public void OnAdLoadFail(String messageError) {
                                        L.e(TAG, "LOAD_FACEBOOK_FAIL_LOAD_ADMOB \t Load AdMob fail messageError = " + messageError);
                                        if (onAdsListener != null)
                                            onAdsListener.OnLoadFail();
                                    }

                                    @Override
                                    public void OnAdLoaded() {
                                        if (onAdsListener != null)
                                            onAdsListener.OnLoaded(AdNetworks.ADMOB);
                                    }
                                }, adMobOptions, screenNameOfManager);

                    }

                    // Facebook success ends the chain and reports FACEBOOK without touching AdMob.
                    @Override
                    public void OnAdLoaded() {
                        if (onAdsListener != null)
                            onAdsListener.OnLoaded(AdNetworks.FACEBOOK);
                    }
                }, facebookOptions, screenNameOfManager);
    }

    // ============= Load Ad first AdMob Then Facebook if fail ===============

    private void loadAdvanced_AdMob_If_Fail_Load_Facebook(final Activity activity, final LinearLayout containerAdvanced,
                                                          final UnifiedNativeAdView mAdView,
                                                          final RelativeLayout mAdViewFacebook,
                                                          final AdSizeAdvanced adSizeAdvanced, final OnAdsListener onAdsListener,
                                                          final String screenNameOfManager) {

        // Overload that fills both option arguments with null before delegating.
        loadAdvanced_AdMob_If_Fail_Load_Facebook(activity, containerAdvanced, mAdView, mAdViewFacebook,
                adSizeAdvanced, null, null, onAdsListener, screenNameOfManager);
    }


    private void loadAdvanced_AdMob_If_Fail_Load_Facebook(final Activity activity, final LinearLayout containerAdvanced,
                                                          final AdSizeAdvanced adSizeAdvanced,
                                                          final AppInstallOptions adMobOptions,
                                                          final FacebookAdvancedOptions facebookOptions,
                                                          final OnAdsListener onAdsListener, final String screenNameOfManager) {

        // Overload that fills both cached-view arguments with null before delegating.
        loadAdvanced_AdMob_If_Fail_Load_Facebook(activity, containerAdvanced, null, null, adSizeAdvanced,
                adMobOptions, facebookOptions, onAdsListener, screenNameOfManager);
    }


    private void loadAdvanced_AdMob_If_Fail_Load_Facebook(final Activity activity, final LinearLayout containerAdvanced,
                                                          final UnifiedNativeAdView adView, final RelativeLayout mAdViewFacebook,
                                                          final AdSizeAdvanced adSizeAdvanced, final AppInstallOptions adMobOptions,
                                                          final FacebookAdvancedOptions facebookOptions,
                                                          final OnAdsListener onAdsListener, final String screenNameOfManager) {

        // Mirror of the Facebook-first chain with the roles swapped: an AdMob failure starts the
        // Facebook load, whose outcome is what gets reported, and AdMob's own error message is
        // dropped.
        AdMobAdvanced.getInstance().reloadAdsAppInstall(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_ADVANCED(),
                adSizeAdvanced, containerAdvanced, adView,

                new OnAppInstallListener() {
                    @Override
                    public void OnAdLoadFail(String messageError) {
                        FacebookAdvanced.getInstance().reloadAds(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_ADVANCED(),
                                containerAdvanced, mAdViewFacebook, adSizeAdvanced, new OnFacebookAdvancedListener() {
                                    @Override
                                    public void OnAdLoadFail(String messageError) {
                                        if (onAdsListener != null) {
                                            onAdsListener.OnLoadFail();
                                        }
                                    }

                                    @Override
                                    public void OnAdLoaded() {
                                        if (onAdsListener != null) {
                                            onAdsListener.OnLoaded(AdNetworks.FACEBOOK);
                                        }
                                    }
                                }, facebookOptions, screenNameOfManager);
                    }

                    @Override
                    public void OnAdLoaded() {
                        if (onAdsListener != null) {
                            onAdsListener.OnLoaded(AdNetworks.ADMOB);
                        }
                    }
                }, adMobOptions, screenNameOfManager);
    }

    /**
     * Single Facebook load; its result goes straight to the listener with no fallback.
     */
    private void loadAdvancedFacebook(Activity activity, LinearLayout containerAdvanced,
                                      RelativeLayout mAdViewFacebook, AdSizeAdvanced adSizeAdvanced,
                                      FacebookAdvancedOptions facebookOptions, final OnAdsListener onAdsListener, String screenNameOfManager) {

        FacebookAdvanced.getInstance().reloadAds(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_ADVANCED(),
                containerAdvanced, mAdViewFacebook, adSizeAdvanced, new OnFacebookAdvancedListener() {
                    @Override
                    public void OnAdLoadFail(String messageError) {
                        if (onAdsListener != null)
                            onAdsListener.OnLoadFail();
                    }

                    @Override
                    public void OnAdLoaded() {
                        if (onAdsListener != null)
                            onAdsListener.OnLoaded(AdNetworks.FACEBOOK);
                    }
                }, facebookOptions, screenNameOfManager);
    }

    private void loadAdvancedAdMob(Activity activity, LinearLayout containerAdvanced,
                                   UnifiedNativeAdView mAdViewAdmob, AdSizeAdvanced adSizeAdvanced, OnAdsListener onAdsListener, String screenNameOfManager) {
        // Overload that passes null AdMob options.
        loadAdvancedAdMob(activity, containerAdvanced, mAdViewAdmob, adSizeAdvanced, null, onAdsListener, screenNameOfManager);
    }

    private void loadAdvancedAdMob(Activity activity, LinearLayout containerAdvanced,
                                   AdSizeAdvanced adSizeAdvanced, AppInstallOptions adMobOptions, OnAdsListener onAdsListener, String screenNameOfManager) {
        // Overload that passes a null cached AdMob view.
        loadAdvancedAdMob(activity, containerAdvanced, null, adSizeAdvanced, adMobOptions, onAdsListener, screenNameOfManager);
    }

    private void loadAdvancedAdMob(Activity activity, LinearLayout containerAdvanced,
                                   UnifiedNativeAdView mAdViewAdmob, AdSizeAdvanced adSizeAdvanced,
                                   AppInstallOptions adMobOptions, final OnAdsListener onAdsListener, String screenNameOfManager) {

        // Single AdMob load; its result goes straight to the listener with no fallback.
        AdMobAdvanced.getInstance().reloadAdsAppInstall(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_ADVANCED(),
                adSizeAdvanced, containerAdvanced, mAdViewAdmob,
                new OnAppInstallListener() {
                    @Override
                    public void OnAdLoadFail(String messageError) {
                        if (onAdsListener != null)
                            onAdsListener.OnLoadFail();
                    }

                    @Override
                    public void OnAdLoaded() {
                        if (onAdsListener != null) {
                            onAdsListener.OnLoaded(AdNetworks.ADMOB);
                        }
                    }
                }, adMobOptions, screenNameOfManager);
    }

    // ======================== BANNER ========================================
    public void createBanner(Activity activity, LinearLayout containerBanner,
                             AdSizeBanner adSizeBanner, String nameManager) {

        // Passes a null listener, so load results are not reported to the caller.
        createBanner(activity, containerBanner, adSizeBanner, null, nameManager);
    }

    public void createBanner(Activity activity, LinearLayout containerBanner, String nameManager) {

        // Passes a null size and a null listener to the full form.
        createBanner(activity, containerBanner, null, null, nameManager);
    }

    public void createBanner(Activity activity, LinearLayout containerBanner,
                             OnAdsListener onAdsListener, String nameManager) {
        // Passes a null size, so the banner wrappers receive null for it.
        createBanner(activity, containerBanner, null, onAdsListener, nameManager);
    }

    public void createBanner(final Activity activity, final LinearLayout containerBanner,
                             final AdSizeBanner adSizeBanner, final OnAdsListener onAdsListener,
                             final String nameManager) {
        L.e(TAG, "Start create banner");
        // Gated on isShowBanner and a live connection. Otherwise the caller gets OnCloseAds and
        // the request is logged as stopped.
        if (isShowBanner && UtilLib.getInstance().haveNetworkConnection(activity)) {

            callLoadAd(new CallLoadAd() {
                @Override
                public void loadFacebookLoadAdMob() {

                    // Facebook-first banner: the wrapper listener forwards OnLoaded with the
                    // network that filled and drops OnCloseAds. On failure it starts the AdMob
                    // banner with the caller's own listener, so from then on callbacks come from
                    // AdMobAd directly.
                    FacebookAd.getInstance().loadBanner(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_BANNER(),
                            containerBanner, adSizeBanner, new OnAdsListener() {
                                @Override
                                public void OnLoadFail() {
                                    AdMobAd.getInstance().loadBanner(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_BANNER(),
                                            containerBanner, adSizeBanner, onAdsListener, nameManager);
                                }

                                @Override
                                public void OnLoaded(AdNetworks adNetworks) {

                                    if (onAdsListener != null) {
                                        onAdsListener.OnLoaded(adNetworks);
                                    }
                                }

                                @Override
                                public void OnCloseAds() {

                                }
                            }, nameManager);
                }

                @Override
                public void loadAdMob() {
                    // Single-network banners pass the caller's listener straight through, possibly
                    // null.
                    AdMobAd.getInstance().loadBanner(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_BANNER(),
                            containerBanner, adSizeBanner, onAdsListener, nameManager);
                }

                @Override
                public void loadFacebook() {

                    FacebookAd.getInstance().loadBanner(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_BANNER(),
                            containerBanner, adSizeBanner, onAdsListener, nameManager);
                }

                @Override
                public void loadAdMobLoadFacebook() {
                    // AdMob-first mirror: the wrapper forwards OnLoaded, and on failure it starts
                    // the Facebook banner with the caller's listener.
                    AdMobAd.getInstance().loadBanner(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_BANNER(),
                            containerBanner, adSizeBanner, new OnAdsListener() {
                                @Override
                                public void OnLoadFail() {
                                    FacebookAd.getInstance().loadBanner(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_BANNER(),
                                            containerBanner, adSizeBanner, onAdsListener, nameManager);
                                }

                                @Override
                                public void OnLoaded(AdNetworks adNetworks) {
                                    if (onAdsListener != null) {
                                        onAdsListener.OnLoaded(adNetworks);
                                    }
                                }

                                @Override
                                public void OnCloseAds() {
                                }
                            }, nameManager);
                }
            });

        } else {
            if (onAdsListener != null)
                onAdsListener.OnCloseAds();

            L.e(TAG, "isShowBanner = false or network not connect. Stop create banner");
        }
    }

    /**
     * Releases whatever all four network singletons hold under screenNameOfManager. Pass the same
     * screen name that was used with createAdvancedAndAddView or createBanner for that screen.
     */
    public void destroy(String screenNameOfManager) {
        AdMobAdvanced.getInstance().destroy(screenNameOfManager);
        FacebookAdvanced.getInstance().destroy(screenNameOfManager);
        AdMobAd.getInstance().destroy(screenNameOfManager);
        FacebookAd.getInstance().destroy(screenNameOfManager);
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    /**
     * A new advertisement affects only later callLoadAd decisions; loads already started keep the
     * chain chosen when they began.
     */
    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public KeyAdParameter getKeyAdParameter() {
        return keyAdParameter;
    }

    /**
     * Must be set before any load, since callLoadAd and the preload methods skip all work while
     * this is null.
     */
    public void setKeyAdParameter(KeyAdParameter keyAdParameter) {
        this.keyAdParameter = keyAdParameter;
    }

    public boolean isTestAd() {
        return isTestAd;
    }

    /**
     * Stores the flag and, when it is true, turns on Facebook test mode with the fixed test
     * devices and the demo ad type. Passing false only stores the flag; Facebook's settings change
     * only when setFacebookTestMode runs and reads it.
     */
    public void setTestAd(boolean testAd) {
        isTestAd = testAd;

        if (isTestAd) {
            setFacebookTestMode();
            setFacebookDemoAdTestType();
        }
    }

    public void setFacebookTestMode() {
        // Turns Facebook's internal test mode on or off to match isTestAd, and while it is on
        // registers two fixed device hashes as test devices.
        AdInternalSettings.setTestMode(isTestAd);

        if (isTestAd) {
            AdInternalSettings.addTestDevice("9FC27AF4D9575D212019F2C4FE428893");
            AdInternalSettings.addTestDevice("9FDDFFF68221C2A158057706190D74D8");
        }
    }

    public void setFacebookDemoAdTestType() {
        // Sets Facebook test ads to the IMG_16_9_LINK test type.
        AdSettings.setTestAdType(AdSettings.TestAdType.IMG_16_9_LINK);
    }

    public void setErrorMode() {
        // Sets Facebook's integration-error mode to the callback mode. setTestAd does not call
        // this, so callers must invoke it themselves.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
    }

    public boolean isShowFull() {
        return isShowFull;
    }

    public void setShowFull(boolean showFull) {
        // Turning this off also makes showInterstitialAd report OnCloseAds without showing, even
        // when an ad is already loaded.
        isShowFull = showFull;
    }

    public boolean isShowBanner() {
        return isShowBanner;
    }

    public void setShowBanner(boolean showBanner) {
        // Read only when createBanner starts a request, so banners already loading are not
        // affected.
        isShowBanner = showBanner;
    }

    public boolean isShowAdvanced() {
        return isShowAdvanced;
    }

    public void setShowAdvanced(boolean showAdvanced) {
        // Read only when createAdvancedAndAddView starts a request, so loads already in progress
        // are not affected.
        isShowAdvanced = showAdvanced;
    }

    public boolean isAdvanced() {
        return isAdvanced;
    }

    public void setAdvanced(boolean advanced) {
        isAdvanced = advanced;
    }

    public boolean isShowInterstitialFacebook() {
        // Reflects the last interstitial load result; false before any load and after a chain that
        // failed on every network it tried.
        return showInterstitialFacebook;
    }

    public boolean isShowInterstitialAdMob() {
        return showInterstitialAdMob;
    }
}

/*
 * Wraps the Google Mobile Ads SDK behind one shared instance that builds, loads and places banner,
 * 300x250, native express and interstitial ads, and passes SDK events on to the caller's listener
 * interfaces. The public isShow flag gates most build and show paths. The listener fields are
 * shared state: banners capture theirs when built, while native express, interstitial and 300x250
 * callbacks read the field when each event fires. One interstitial is kept and reloaded after each
 * close, and show requests are posted to the UI thread through UtilLib. loadBanner builds
 * independent banners that join their container only once loaded, and tracks them per caller key
 * so a later call or destroy can release them.
 */
package dg.admob;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.HashMap;

import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

/**
 * Normally used through getInstance, but the public constructor also allows separate instances,
 * each with its own banner map, flag and listener fields.
 */
public class AdMobAd {

    /**
     * Last banner built by iniAdview; each call replaces it, and the layout helpers attach
     * whatever it holds right after.
     */
    public AdView adView;
    /**
     * Set only by initNativeExpressAdView; the caller must attach it to a layout itself.
     */
    public NativeExpressAdView nativeExpressAdView;
    /**
     * The single interstitial. iniInterstitialAd replaces it unless the current one is loading or
     * loaded, and its close callback reloads it.
     */
    public InterstitialAd interstitialAd;
    public MyAdViewAdListener adViewAdListener;
    public MyNativeAdListener myNativeAdListener;
    public MyInterstitialAdListener interstitialAdListener;


    /**
     * Shared instance; clear() drops it so the next getInstance builds a fresh one with an empty
     * banner map.
     */
    public static AdMobAd adMobAd;
    /**
     * nếu false: ẩn hết ad
     */
    public boolean isShow = true;

    /**
     * Banners from loadBanner keyed by keyManager. There is at most one per key, because
     * loadBanner destroys the old entry before putting the new one.
     */
    private HashMap<String, AdView> adViewHashMap;



    /**
     * Lazily creates the instance on the first call and returns that same object until clear()
     * runs.
     */
    public static AdMobAd getInstance() {
        if (adMobAd == null) {
            adMobAd = new AdMobAd();
        }

        return adMobAd;
    }

    /**
     * Ad views already built keep running. Banners registered in the old map can no longer be
     * reached through destroy on the new instance.
     */
    public static void clear() {
        adMobAd = null;
    }

    /**
     * Only sets up the empty banner map; every ad object is built later by the init and load
     * methods.
     */
    public AdMobAd() {
        this.adViewHashMap = new HashMap<>();
    }

    /**
     * init ad native express view
     *
     * @param mActivity   activity
     * @param bannerKey   banner key
     * @param mAdSize     size admob
     */
    public void initNativeExpressAdView(final Activity mActivity, String bannerKey, AdSize mAdSize
    ) {
        // When hidden, no view is built and nativeExpressAdView keeps its previous value, which
        // may be null.
        if (!isShow) {
            return;
        }

        // Each call replaces the field; the new view is loaded here but not added to any layout.
        nativeExpressAdView = new NativeExpressAdView(mActivity);
        nativeExpressAdView.setAdUnitId(bannerKey);
        nativeExpressAdView.setAdSize(mAdSize);
        nativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // The listener field is read when the event fires, so a setMyNativeAdListener call
                // made after init still receives this view's events.
                if (myNativeAdListener != null) {
                    myNativeAdListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                L.e("AdMobAd", "nativeExpressAdView onAdFailedToLoad");
                if (myNativeAdListener != null) {
                    myNativeAdListener.onAdFailedToLoad();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                L.e("AdMobAd", "nativeExpressAdView onAdLeftApplication");
                if (myNativeAdListener != null) {
                    myNativeAdListener.onAdLeftApplication();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                L.e("AdMobAd", "nativeExpressAdView onAdOpened");
                if (myNativeAdListener != null) {
                    myNativeAdListener.onAdOpened();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                L.e("AdMobAd", "nativeExpressAdView onAdLoaded");
                if (myNativeAdListener != null) {
                    myNativeAdListener.onAdLoaded();
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        nativeExpressAdView.loadAd(adRequest);
    }

    public NativeExpressAdView getNativeExpressAdView(final Activity mActivity, final String keyNativeExpress,
                                                      AdSize mAdSize) {
        // Built before the isShow check so the caller always gets a non-null view. When hidden,
        // that view has no ad unit, size or listener and is never loaded.
        NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(mActivity);

        if (!isShow) {
            return mNativeExpressAdView;
        }

        mNativeExpressAdView.setAdUnitId(keyNativeExpress);
        mNativeExpressAdView.setAdSize(mAdSize);
        // Shares myNativeAdListener with initNativeExpressAdView, so events from every native view
        // go to one listener; only the failure log names the key.
        mNativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                if (myNativeAdListener != null) {
                    myNativeAdListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                L.e("AdMobAd", "nativeExpressAdView onAdFailedToLoad keyNativeExpress = " + keyNativeExpress);
                if (myNativeAdListener != null) {
                    myNativeAdListener.onAdFailedToLoad();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                L.e("AdMobAd", "nativeExpressAdView onAdLeftApplication");
                if (myNativeAdListener != null) {
                    myNativeAdListener.onAdLeftApplication();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                L.e("AdMobAd", "nativeExpressAdView onAdOpened");
                if (myNativeAdListener != null) {
                    myNativeAdListener.onAdOpened();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                L.e("AdMobAd", "nativeExpressAdView onAdLoaded");
                if (myNativeAdListener != null) {
                    myNativeAdListener.onAdLoaded();
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mNativeExpressAdView.loadAd(adRequest);

        // Not stored in any field, so the caller owns this view and its lifetime.
        return mNativeExpressAdView;
    }


    /**
     * init ad interstitial
     *
     * @param mActivity   activity
     * @param interstitialKey interstitial ad unit id
     */
    public void iniInterstitialAd(final Activity mActivity, String interstitialKey) {
        if (!isShow) {
            return;
        }

        // Skips the rebuild when an interstitial is still loading or already loaded, so repeated
        // init calls neither drop a ready ad nor start a second request. Otherwise, for example
        // after a failed load, a new one replaces it.
        if (interstitialAd != null) {
            if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
                return;
            }
        }
        interstitialAd = new InterstitialAd(mActivity);
        interstitialAd.setAdUnitId(interstitialKey);
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads the same interstitial right after it closes so the next show finds an ad
                // ready. The caller's listener is told only after the reload starts.
                final AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClosed();
                }
                L.e("AdMobAd", "iniInterstitialAd onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // There is no retry here. After a failure the ad stays unloaded until
                // iniInterstitialAd runs again and builds a new one.
                super.onAdFailedToLoad(i);

                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdFailedToLoad();
                }
                L.e("AdMobAd", "iniInterstitialAd onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdLeftApplication();
                }

                L.e("AdMobAd", "iniInterstitialAd onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdLoaded();
                }

                L.e("AdMobAd", "iniInterstitialAd onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdOpened();
                }

                L.e("AdMobAd", "iniInterstitialAd onAdOpened");
            }
        });
    }



    public void showInterstitialAd() {
        // When hidden, returns without calling any listener, so code waiting for onAdClosed gets
        // no callback.
        if (!isShow) {
            return;
        }

        // The loaded state is checked inside the UI message, that is, when the message runs and
        // not when this method is called.
        UtilLib.getInstance().runOnUiMessage(new IHandler() {
            @Override
            public void doWork() {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // With no ready ad, onAdClosed is sent at once so callers waiting for the
                    // close carry on as if the ad had been shown and dismissed.
                    if (interstitialAdListener != null) {
                        interstitialAdListener.onAdClosed();
                    }
                }
            }
        });
    }

    /**
     * Installs the listener inside a UI message, and showInterstitialAd then posts a second
     * message, so the show happens one message later. The listener is installed even when isShow
     * is false, and it stays in place for later interstitial events.
     */
    public void showInterstitialAd(final MyInterstitialAdListener mMyInterstitialAdListener) {
        UtilLib.getInstance().runOnUiMessage(new IHandler() {
            @Override
            public void doWork() {
                interstitialAdListener = mMyInterstitialAdListener;
                showInterstitialAd();
            }
        });
    }


    /**
     * nếu [0; range] == 0 thì show quảng cáo
     *
     * @param range range
     */
    public void showInterstitialAdRandom(int range) {
        // Shows only when the index that UtilLib draws for the bounds 0 and range comes back as 0.
        // Any other draw does nothing and calls no listener.
        int rand = UtilLib.getInstance().getRandomIndex(0, range);
        if (rand == 0) {
            showInterstitialAd();
        }
    }

    /**
     * delay show interstitialAd
     *
     * @param time  thời gian delay tính bằng milliseconds
     */
    public void showInterstitialAdDelay(int time) {
        // time is passed to UtilLib as the delay. isShow and the loaded state are checked only
        // when the delayed message runs.
        UtilLib.getInstance().runOnUiMessageDelay(new IHandler() {
            @Override
            public void doWork() {
                showInterstitialAd();
            }
        }, time);
    }


    /**
     * show admob sau đó finish mActivity
     *
     * @param mActivity activity
     */
    public void showInterstitialAd_And_Finish_Activity(final Activity mActivity) {
        // Shows only with a network connection and a loaded ad; otherwise the activity finishes at
        // once.
        if (UtilLib.getInstance().haveNetworkConnection(mActivity) && interstitialAd != null
                && interstitialAd.isLoaded()) {

            // The current listener is saved and put back on close or failure, so the temporary
            // finisher does not stay installed. The saved listener receives none of the events in
            // between.
            final MyInterstitialAdListener myInterstitialAdListener = interstitialAdListener;
            interstitialAdListener = new MyInterstitialAdListener() {
                @Override
                public void onAdFailedToLoad() {
                    interstitialAdListener = myInterstitialAdListener;
                    mActivity.finish();
                }

                @Override
                public void onAdClosed() {
                    interstitialAdListener = myInterstitialAdListener;
                    mActivity.finish();
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {

                }
            };

            // Trace: the ad is shown, the user dismisses it, onAdClosed reloads the ad and then
            // calls the wrapper, which restores the saved listener and finishes the activity. If
            // the ad is no longer loaded when the UI message runs, showInterstitialAd calls
            // onAdClosed directly and the same finish follows.
            showInterstitialAd();
        } else {
            mActivity.finish();
        }
    }

    /**
     * init ad banner
     *
     * @param mActivity      activity
     * @param mBannerKey     banner key
     * @param isSmartBanner  true: smart banner, false: banner
     */
    private void iniAdview(final Activity mActivity, String mBannerKey,
                           boolean isSmartBanner) {
        if (!isShow) {
            return;
        }

        adView = new AdView(mActivity);
        final AdView mAdView = adView;
        // The listener is captured now, so each banner keeps the one set just before it was built.
        // A later setAdViewAdListener call does not reach banners already built.
        final MyAdViewAdListener mAdViewAdListener = adViewAdListener;
        // isSmartBanner false gives the fixed BANNER size; true gives SMART_BANNER.
        if (!isSmartBanner) {
            adView.setAdSize(AdSize.BANNER);
        } else {
            adView.setAdSize(AdSize.SMART_BANNER);
        }

        adView.setAdUnitId(mBannerKey);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mAdViewAdListener != null) {
                    mAdViewAdListener.onAdClosed();
                }

                L.e("AdMobAd", "iniAdview onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                if (mAdViewAdListener != null) {
                    mAdViewAdListener.onAdFailedToLoad();
                }

                // A failed banner is hidden so it takes no space; the layout helpers also collapse
                // its container.
                mAdView.setVisibility(View.GONE);
                L.e("AdMobAd", "iniAdview onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                if (mAdViewAdListener != null) {
                    mAdViewAdListener.onAdLeftApplication();
                }

                L.e("AdMobAd", "iniAdview onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (mAdViewAdListener != null) {
                    mAdViewAdListener.onAdLoaded();
                }

                L.e("AdMobAd", "iniAdview onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                if (mAdViewAdListener != null) {
                    mAdViewAdListener.onAdOpened();
                }

                L.e("AdMobAd", "iniAdview onAdOpened");
            }
        });

        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void addAdView_For_LayoutView(final Activity mActivity, final LinearLayout admob, String mBannerKey,
                                         boolean isSmartBanner) {
        // With a null container or hidden ads, nothing is built and adView keeps its old value.
        if (admob == null || !isShow) {
            return;
        }

        // This must run before iniAdview, which captures the listener. On failure the listener
        // sets the container height to 0 so the empty slot collapses.
        setAdViewAdListener(new MyAdViewAdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad() {
                admob.getLayoutParams().height = 0;
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });

        iniAdview(mActivity, mBannerKey, isSmartBanner);

        // The fresh AdView has no parent yet, so it can be added directly; loading already started
        // in iniAdview.
        admob.addView(adView);
    }


    public void addAdView_For_LayoutView(Activity mActivity, int mLayoutId, View v, String mBannerKey,
                                         boolean isSmartBanner) {
        // The container is looked up inside the given view rather than the activity, and it must
        // be a LinearLayout or the assignment throws ClassCastException.
        final LinearLayout admob = v.findViewById(mLayoutId);
        if (admob == null || !isShow) {
            return;
        }

        setAdViewAdListener(new MyAdViewAdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad() {
                admob.getLayoutParams().height = 0;
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });

        iniAdview(mActivity, mBannerKey, isSmartBanner);

        admob.addView(adView);
    }

    public void addAdView_For_LayoutView(final Activity mActivity, int mLayoutId, String mBannerKey,
                                         boolean isSmartBanner) {
        // Looks the container up in the activity's own content view.
        final LinearLayout admob = mActivity.findViewById(mLayoutId);
        if (admob == null || !isShow) {
            return;
        }

        setAdViewAdListener(new MyAdViewAdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad() {
                admob.getLayoutParams().height = 0;
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });

        iniAdview(mActivity, mBannerKey, isSmartBanner);

        admob.addView(adView);
    }



//    ///////////// 300x250 ///////////////
    public AdView adView300x250;
    /**
     * Last event reported by the current 300x250 view, and null until the first event.
     * iniAdView300x250 uses it to decide whether the existing view can be reused.
     */
    private OnAdview300x250 onAdview300x250;
    public MyAdViewAdListener mMyAdViewAdListener300x250;

    private enum OnAdview300x250 {
        onAdClosed,
        onAdFailedToLoad,
        onAdLeftApplication,
        onAdLoaded,
        onAdOpened
    }

    public void iniAdView300x250(Activity mActivity, String mBannerKey) {
        if (!isShow) {
            return;
        }

        // Reuses the existing view only when its last event was onAdLoaded. After a failure or an
        // open, or while the first load is still pending, a new view replaces it. Example: the
        // user taps the ad, the state becomes onAdOpened, and the next call builds and loads a
        // fresh view.
        if (adView300x250 != null) {
            if (onAdview300x250 == OnAdview300x250.onAdLoaded) {
                return;
            }
        }

        adView300x250 = new AdView(mActivity);
        adView300x250.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView300x250.setAdUnitId(mBannerKey);

        adView300x250.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                L.e("AdMobAd", "iniAdView300x250 onAdClosed");
                onAdview300x250 = OnAdview300x250.onAdClosed;
                if (mMyAdViewAdListener300x250 != null) {
                    mMyAdViewAdListener300x250.onAdClosed();
                }

                // Reloads the same view after it closes so it can reach onAdLoaded again and be
                // reused.
                final AdRequest adRequest = new AdRequest.Builder().build();
                adView300x250.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                L.e("AdMobAd", "iniAdView300x250 onAdFailedToLoad");
                // No reload on failure, so the next iniAdView300x250 call builds a new view.
                onAdview300x250 = OnAdview300x250.onAdFailedToLoad;
                if (mMyAdViewAdListener300x250 != null) {
                    mMyAdViewAdListener300x250.onAdFailedToLoad();
                }

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                L.e("AdMobAd", "iniAdView300x250 onAdLeftApplication");
                onAdview300x250 = OnAdview300x250.onAdLeftApplication;
                if (mMyAdViewAdListener300x250 != null) {
                    mMyAdViewAdListener300x250.onAdLeftApplication();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                L.e("AdMobAd", "iniAdView300x250 onAdLoaded");
                onAdview300x250 = OnAdview300x250.onAdLoaded;
                if (mMyAdViewAdListener300x250 != null) {
                    mMyAdViewAdListener300x250.onAdLoaded();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                L.e("AdMobAd", "iniAdView300x250 onAdOpened");
                onAdview300x250 = OnAdview300x250.onAdOpened;
                if (mMyAdViewAdListener300x250 != null) {
                    mMyAdViewAdListener300x250.onAdOpened();
                }
            }
        });

        final AdRequest adRequest = new AdRequest.Builder().build();
        adView300x250.loadAd(adRequest);
    }

    public void addAdView300x250_For_LayoutView(Activity mActivity, int mResIdLayout, View v, String mBannerKey) {
        LinearLayout admob = v.findViewById(mResIdLayout);
        if (admob == null || !isShow) {
            return;
        }

        // Clearing the container first also detaches the shared view if it was already in this
        // container.
        admob.removeAllViews();
        iniAdView300x250(mActivity, mBannerKey);

        // A reused view may still sit in another container. Android refuses to add a child that
        // already has a parent, so it is detached first.
        if (adView300x250.getParent() != null) {
            ((ViewGroup) adView300x250.getParent()).removeView(adView300x250);
        }
        admob.addView(adView300x250);
    }


    public void addAdView300x250_For_LayoutView(Activity mActivity, int mResIdLayout, String mBannerKey) {
        LinearLayout admob = mActivity.findViewById(mResIdLayout);
        if (admob == null || !isShow) {
            return;
        }

        admob.removeAllViews();
        iniAdView300x250(mActivity, mBannerKey);

        if (adView300x250.getParent() != null) {
            ((ViewGroup) adView300x250.getParent()).removeView(adView300x250);
        }
        admob.addView(adView300x250);
    }

    public void addAdView300x250_For_LayoutView(Activity mActivity, LinearLayout admob,  String mBannerKey) {
        if (admob == null || !isShow) {
            return;
        }

        admob.removeAllViews();
        iniAdView300x250(mActivity, mBannerKey);

        if (adView300x250.getParent() != null) {
            ((ViewGroup) adView300x250.getParent()).removeView(adView300x250);
        }
        admob.addView(adView300x250);
    }

    public void loadBanner(Activity mActivity, String keyAdmobBanner, LinearLayout container, AdSizeBanner adSizeBanner,
                           String keyManager) {
        // Passes no listener; the size is chosen from adSizeBanner as in the full overload.
        loadBanner(mActivity, keyAdmobBanner, container, adSizeBanner, null, keyManager);
    }

    public void loadBanner(Activity mActivity, String keyAdmobBanner, LinearLayout container, String keyManager) {
        // A null size means the standard BANNER.
        loadBanner(mActivity, keyAdmobBanner, container, null, null, keyManager);
    }

    /**
     * Converts the screen width to dp by dividing pixels by density, with the int cast truncating:
     * 1080 px at density 2.625 gives 411.43, which becomes 411. That width goes to the SDK's
     * anchored adaptive size for the current orientation.
     */
    private AdSize getAdSize(Context context) {
        final DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo();

        final float density = displayMetrics.density;

        int adWidth = (int) (displayMetrics.widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public void loadBanner(Activity mActivity, String keyAdmobBanner, LinearLayout container,
                           AdSizeBanner adSizeBanner,OnAdsListener onAdsListener, final String keyManager) {
        // Each call builds a separate AdView that is never stored in the adView field. It joins
        // the container only after it loads, so the container keeps its previous content until
        // then and is left untouched on failure. isShow is not checked here.
        final AdView adView = new AdView(mActivity);

        // null or HEIGHT_50DP gives BANNER, HEIGHT_100DP gives LARGE_BANNER, and
        // HEIGHT_ADAPTIVE_BANNER gives a width-based adaptive size. Any other AdSizeBanner value
        // falls back to MEDIUM_RECTANGLE.
        if (adSizeBanner == null || adSizeBanner == AdSizeBanner.HEIGHT_50DP) {
            adView.setAdSize(AdSize.BANNER);
        }else {
            if (adSizeBanner == AdSizeBanner.HEIGHT_100DP) {
                adView.setAdSize(AdSize.LARGE_BANNER);
            } else if (adSizeBanner == AdSizeBanner.HEIGHT_ADAPTIVE_BANNER) {
                adView.setAdSize(getAdSize(mActivity));
            } else {
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            }
        }

        adView.setAdUnitId(keyAdmobBanner);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Only logs the key and the SDK error code; the container is not changed.
                L.e("loadBannerAdMob", "onAdFailedToLoad, keyManager = " + keyManager +
                        "\terrorCode = " + i);

                if (onAdsListener != null) {
                    onAdsListener.OnLoadFail();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                L.e("loadBannerAdMob", "onAdLoaded, keyManager = " + keyManager);

                // onAdLoaded can fire again for the same view, so detaching it first lets addView
                // succeed. removeAllViews then drops the banner shown before.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }
                container.removeAllViews();
                container.addView(adView);

                if (onAdsListener != null) {
                    onAdsListener.OnLoaded(AdNetworks.ADMOB);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // A non-empty keyManager causes the earlier banner under that key to be destroyed before
        // the new one is registered, so repeated calls for one slot keep one live AdView. The
        // destroyed view stays in the container until the new one loads. With a null or empty key
        // the view is not tracked, and destroy cannot release it.
        if (keyManager != null && keyManager.length() > 0) {
            destroy(keyManager);
            adViewHashMap.put(keyManager, adView);
        }
    }


    /**
     * An unknown key does nothing. A view that is found is destroyed and unregistered but not
     * removed from its parent layout.
     */
    public void destroy(String keyManager) {
        AdView adView = adViewHashMap.get(keyManager);
        if (adView != null) {
            adView.destroy();
            adViewHashMap.remove(keyManager);
        }
    }


    public MyAdViewAdListener getAdViewAdListener() {
        return adViewAdListener;
    }

    /**
     * Affects only banners built after this call, because iniAdview captures the listener at build
     * time.
     */
    public void setAdViewAdListener(MyAdViewAdListener adViewAdListener) {
        this.adViewAdListener = adViewAdListener;
    }

    public MyInterstitialAdListener getInterstitialAdListener() {
        return interstitialAdListener;
    }

    /**
     * The interstitial callbacks read this field when each event fires, so a change takes effect
     * at once, even for an ad already loading.
     */
    public void setInterstitialAdListener(MyInterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public MyAdViewAdListener getmMyAdViewAdListener300x250() {
        return mMyAdViewAdListener300x250;
    }

    /**
     * The current 300x250 view also reads this when each event fires.
     */
    public void setmMyAdViewAdListener300x250(MyAdViewAdListener myAdViewAdListener300x250) {
        this.mMyAdViewAdListener300x250 = myAdViewAdListener300x250;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Does not hide or destroy views already attached; it only gates later calls that check it,
     * and loadBanner does not.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * True only when an interstitial exists and has finished loading; false while it is loading or
     * after a failure.
     */
    public boolean isInterstitialAdsLoaded() {
        return (interstitialAd != null && interstitialAd.isLoaded());
    }

    public MyNativeAdListener getMyNativeAdListener() {
        return myNativeAdListener;
    }

    /**
     * Shared by every native express view and read when each event fires.
     */
    public void setMyNativeAdListener(MyNativeAdListener myNativeAdListener) {
        this.myNativeAdListener = myNativeAdListener;
    }

    public AdView getAdView() {
        return adView;
    }

    /**
     * Replaces the field the layout helpers attach; the next iniAdview call overwrites it.
     */
    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    /**
     * Mirrors the SDK callbacks without the error code, so failures carry no reason.
     */
    public interface MyAdViewAdListener {
        void onAdClosed();

        void onAdFailedToLoad();

        void onAdLeftApplication();

        void onAdLoaded();

        void onAdOpened();
    }

    public interface MyNativeAdListener {
        void onAdClosed();

        void onAdFailedToLoad();

        void onAdLeftApplication();

        void onAdLoaded();

        void onAdOpened();
    }

    /**
     * onAdClosed also arrives when a show is requested with no ad ready.
     */
    public interface MyInterstitialAdListener {
        void onAdClosed();

        void onAdFailedToLoad();

        void onAdLeftApplication();

        void onAdLoaded();

        void onAdOpened();
    }

    public static final String KEY_ADMOB_APP_ID_TEST = "ca-app-pub-3940256099942544~3347511713";
    public static final String KEY_ADMOB_BANNER_TEST = "ca-app-pub-3940256099942544/6300978111";
    public static final String KEY_ADMOB_FULL_SCREEN_TEST = "ca-app-pub-3940256099942544/1033173712";
    public static final String KEY_ADMOB_REWARDED_VIDEO_TEST = "ca-app-pub-3940256099942544/5224354917";
    public static final String KEY_ADMOB_ADVANCED_TEST = "ca-app-pub-3940256099942544/2247696110";
}

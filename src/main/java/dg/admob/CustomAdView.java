/*
 * Wraps a banner AdView. The constructor only stores the activity, ad unit key, size choice and an
 * optional target layout. loadAds, which is gated by the AdMobAd singleton's isShow flag, builds a
 * fresh AdView, attaches a listener and requests an ad. When the ad loads, the view replaces
 * whatever the layout held. Every listener event is forwarded to the optional MyAdViewAdListener.
 * setVisibility and getAdView act on the most recently built view, which stays null until loadAds
 * has run with showing enabled.
 */
package dg.admob;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import mylibsutil.util.L;

public class CustomAdView {
    private Activity activity;
    private AdView adView;
    private String keyAdView;
    private boolean isSmartBanner;
    private LinearLayout layoutAds;
    private MyAdViewAdListener mMyAdViewAdListener;

    /**
     * With no layout, the loaded ad is never attached here, so the caller must place getAdView
     * itself after onAdLoaded.
     */
    public CustomAdView(Activity activity, String keyAdView, boolean isSmartBanner){
        this.activity = activity;
        this.keyAdView = keyAdView;
        this.isSmartBanner = isSmartBanner;
    }

    public CustomAdView(Activity activity, String keyAdView, boolean isSmartBanner, LinearLayout layoutAds){
        this.activity = activity;
        this.keyAdView = keyAdView;
        this.isSmartBanner = isSmartBanner;
        this.layoutAds = layoutAds;
    }

    public void loadAds() {
        // When showing is off, it returns before anything is built, so adView keeps its earlier
        // value, which is null on a first call.
        if(!AdMobAd.getInstance().isShow())
            return;

        // Every call makes a new AdView and overwrites the field; the previous view is not removed
        // or destroyed by this method.
        adView = new AdView(activity);
        // false gives AdSize.BANNER, true gives AdSize.SMART_BANNER; the size is fixed when the
        // view is created.
        if (!isSmartBanner)
            adView.setAdSize(AdSize.BANNER);
        else
            adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(keyAdView);

        // The forwarding checks mMyAdViewAdListener at event time, so a listener set after loadAds
        // still receives the later events.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Logs the ad unit key and the activity class name, but the error code is not
                // passed on to the callback.
                if (activity != null)
                    L.e("CustomAdView onAdFailedToLoad keyAdView = "+keyAdView+" CLASS: " + activity.getLocalClassName());
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdFailedToLoad();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (layoutAds != null) {
                    // Clearing first removes any earlier ad view. It also detaches this view if it
                    // was already added, so addView does not fail when a load event repeats.
                    layoutAds.removeAllViews();
                    layoutAds.addView(adView);
                }
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdOpened();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Does nothing before a view exists; hiding uses GONE, so the banner gives up its layout
     * space.
     */
    public void setVisibility(boolean show) {
        if (adView != null)
            adView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public String getKeyAdView() {
        return keyAdView;
    }
    /**
     * The new key only applies on the next loadAds, because the current view already holds the old
     * one.
     */
    public void setKeyAdView(String keyAdView) {
        this.keyAdView = keyAdView;
    }

    public boolean isSmartBanner() {
        return isSmartBanner;
    }
    /**
     * Like the key, this affects only views built by later loadAds calls.
     */
    public void setSmartBanner(boolean smartBanner) {
        isSmartBanner = smartBanner;
    }

    public AdView getAdView() {
        return adView;
    }
    public void setAdView(AdView mAdView) {
        this.adView = mAdView;
    }

    public MyAdViewAdListener getMyAdViewAdListener() {
        return mMyAdViewAdListener;
    }
    public void setMyAdViewAdListener(MyAdViewAdListener myAdViewAdListener) {
        this.mMyAdViewAdListener = myAdViewAdListener;
    }

    /**
     * Mirrors the AdListener events without any arguments, so failures reach callers with no error
     * code.
     */
    public interface MyAdViewAdListener{
        void onAdClosed();
        void onAdFailedToLoad();
        void onAdLeftApplication();
        void onAdLoaded();
        void onAdOpened();
    }
}

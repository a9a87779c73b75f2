/*
 * Wraps a NativeExpressAdView with a caller-chosen AdSize and follows the same load-and-place flow
 * as the banner wrapper. It adds a loaded flag and reloads after the ad closes. loadAds is gated
 * by AdMobAd's isShow flag: it clears isLoaded, builds a new view and requests an ad. onAdLoaded
 * sets the flag, swaps the view into the layout and notifies the listener. onAdClosed starts a new
 * loadAds before forwarding, so a fresh view and request replace the closed ad. The static helper
 * builds an instance and loads it in one call.
 */
package dg.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import mylibsutil.util.L;

public class CustomNativeExpressAdView {

    private String keyNativeExpress;
    private NativeExpressAdView nativeExpressAdView;
    private AdSize adSize;

    private Activity activity;

    private LinearLayout layoutAds;

    private MyNativeAdListener myNativeAdListener;
    /**
     * Describes only the newest view: it is false from the start of each loadAds until that view's
     * onAdLoaded.
     */
    private boolean isLoaded = false;

    public CustomNativeExpressAdView(Activity activity, String keyNativeExpress, AdSize adSize){
        this.activity = activity;
        this.keyNativeExpress = keyNativeExpress;
        this.adSize = adSize;
    }

    public CustomNativeExpressAdView(Activity activity, String keyNativeExpress, AdSize adSize, LinearLayout layoutAds){
        this.activity = activity;
        this.keyNativeExpress = keyNativeExpress;
        this.adSize = adSize;

        this.layoutAds = layoutAds;
    }

    /**
     * The instance is not returned, so no listener can be attached and isLoaded cannot be read;
     * the only visible effect is the ad appearing in layoutAds.
     */
    public static void addNativeExpressAdViewForLayoutAds(Activity activity, String keyNativeExpress, AdSize adSize, LinearLayout layoutAds) {
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(activity, keyNativeExpress, adSize, layoutAds);
        customNativeExpressAdView.loadAds();
    }

    public void loadAds() {
        if(!AdMobAd.getInstance().isShow())
            return;

        // Cleared before the new request so the flag never reports a previous view as loaded.
        isLoaded = false;

        nativeExpressAdView = new NativeExpressAdView(activity);
        nativeExpressAdView.setAdUnitId(keyNativeExpress);
        nativeExpressAdView.setAdSize(adSize);

        nativeExpressAdView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // The reload happens before the callback, so the listener's onAdClosed runs after
                // the new request is already sent. If showing is off by then, loadAds returns and
                // no new view is made.
                loadAds();
                if(myNativeAdListener != null)
                    myNativeAdListener.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                if (activity != null)
                    L.e("CustomNativeExpressAdView onAdFailedToLoad keyNativeExpress = "+keyNativeExpress+" CLASS: " + activity.getLocalClassName());

                if(myNativeAdListener != null)
                    myNativeAdListener.onAdFailedToLoad();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                if(myNativeAdListener != null)
                    myNativeAdListener.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                if(myNativeAdListener != null)
                    myNativeAdListener.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Set before the layout swap and the callback, so a listener reading isLoaded in
                // onAdLoaded sees true.
                isLoaded = true;

                if(layoutAds != null) {
                    // Removes the previous ad view, including one replaced by a reload after
                    // close, so only the newest view is shown.
                    layoutAds.removeAllViews();
                    layoutAds.addView(nativeExpressAdView);
                }

                if(myNativeAdListener != null)
                    myNativeAdListener.onAdLoaded();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        nativeExpressAdView.loadAd(adRequest);
    }

    public NativeExpressAdView getNativeExpressAdView() {
        return nativeExpressAdView;
    }
    public void setNativeExpressAdView(NativeExpressAdView nativeExpressAdView) {
        this.nativeExpressAdView = nativeExpressAdView;
    }

    public MyNativeAdListener getMyNativeAdListener() {
        return myNativeAdListener;
    }
    public void setMyNativeAdListener(MyNativeAdListener myNativeAdListener) {
        this.myNativeAdListener = myNativeAdListener;
    }

    public boolean isLoaded() {
        return isLoaded;
    }
    /**
     * A manual override that lasts only until the next loadAds resets the flag to false.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public interface MyNativeAdListener {
        void onAdClosed();
        void onAdFailedToLoad();
        void onAdLeftApplication();
        void onAdOpened();
        void onAdLoaded();
    }
}

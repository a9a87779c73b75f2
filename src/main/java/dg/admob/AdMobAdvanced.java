/*
 * Loads Google Mobile Ads unified native ads and binds them into app-install or content layouts
 * placed inside a caller's LinearLayout. The public reload methods pick a 100dp or 300dp install
 * request, or a content request. Install requests first pop a preloaded ad from a stack that
 * loadAdmobFirst fills, and fall back to a one-off AdLoader only when the stack is empty. Each
 * fill method maps layout views to ad assets, applies optional colours from AppInstallOptions and
 * then binds the ad. Displayed ads are kept per caller key so destroy can release the previous ad
 * for that key, and all of this state lives in one lazily created shared instance.
 */
package dg.admob;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

/**
 * Holds one preload batch at a time. mAdLoaderFirst is non-null while a batch is current. Once
 * nextAd leaves one or no ads, it is set to null, so the next install request starts a new batch
 * through loadAdmobFirst.
 */
public class AdMobAdvanced {
    /**
     * Single instance returned by getInstance; clear sets it back to null.
     */
    private static AdMobAdvanced adMobAdvanced;
    private final String TAG="AdMobAdvanced";
    /**
     * Read when building VideoOptions for every install request. It starts true and is not changed
     * in the code here, so video assets start muted.
     */
    private boolean isStartMuted=true;
    /**
     * Ad currently shown for each caller-supplied key. When a new ad is stored under the same key,
     * the old entry is destroyed and replaced.
     */
    private HashMap<String,UnifiedNativeAd> unifiedNativeAdHashMap  = new HashMap<>();
    /**
     * Batch loader from the latest loadAdmobFirst call, or null when a new batch should be
     * started. Install requests test it for null to decide whether to preload.
     */
    private AdLoader mAdLoaderFirst = null;
    /**
     * Guard that makes loadAdmobFirst return without work while a batch has neither delivered an
     * ad nor finally failed.
     */
    private boolean isAdFirstLoading = false;
    /**
     * Preloaded ads used as a stack: loaded ads are appended and nextAd takes the last one.
     */
    private List<UnifiedNativeAd> listAdLoadFirst = new ArrayList<>();
    /**
     * Batch size passed to AdLoader.loadAds, starting at 2. Each explicit loadAdmobFirst call
     * replaces it, and automatic reloads reuse it.
     */
    private int mNumRequests = 2;

    /**
     * Private so that instances only come from getInstance.
     */
    private AdMobAdvanced(){
        L.i(TAG,">> Create new AdMobAdvanced <<");
    }

    /**
     * Lazily creates the shared instance on the first call and returns that same one afterwards,
     * until clear is called.
     */
    public static AdMobAdvanced getInstance() {
        if (adMobAdvanced == null) {
            adMobAdvanced = new AdMobAdvanced();
        }
        return adMobAdvanced;
    }

    /**
     * Drops the shared instance, so the next getInstance builds a new one with an empty stack and
     * key map. Ads stored in the old map are not destroyed here; callers release them with destroy
     * per key beforehand if needed.
     */
    public static void clear() {
        adMobAdvanced = null;
    }

    /**
     * DEFAULT LAYOUT
     * RELOAD ADS
     */
    public void reloadAdsAppInstall(Activity activity, String adUnitId, AdSizeAdvanced adSize
            , LinearLayout mLayoutNativeAd, OnAppInstallListener listenerAppInstall, String keyName){
        // Only HEIGHT_100DP and HEIGHT_300DP are handled; any other size does nothing and notifies
        // no listener. This overload inflates the library's own layout and passes no styling
        // options.
        if(adSize == AdSizeAdvanced.HEIGHT_100DP){
            requestAdAppInstall100dp(activity,adUnitId,mLayoutNativeAd,null,listenerAppInstall,null,keyName);
        }else if(adSize == AdSizeAdvanced.HEIGHT_300DP){
            requestAdAppInstall300dp(activity,adUnitId,mLayoutNativeAd,null,listenerAppInstall,null,keyName);
        }
    }

    /**
     * NOT DEFAULT LAYOUT
     * RELOAD ADS
     */
    public void reloadAdsAppInstall(Activity activity, String adUnitId,
                                    AdSizeAdvanced adSize, LinearLayout mLayoutNativeAd, UnifiedNativeAdView unifiedNativeAdView,
                                    OnAppInstallListener listenerAppInstall, String keyName){
        // Same dispatch, but the caller's UnifiedNativeAdView is filled instead of an inflated
        // layout. That view must contain the ids the fill methods look up.
        if(adSize == AdSizeAdvanced.HEIGHT_100DP){
            requestAdAppInstall100dp(activity,adUnitId,mLayoutNativeAd,unifiedNativeAdView,listenerAppInstall,null,keyName);
        }else if(adSize == AdSizeAdvanced.HEIGHT_300DP){
            requestAdAppInstall300dp(activity,adUnitId,mLayoutNativeAd,unifiedNativeAdView,listenerAppInstall,null,keyName);
        }
    }

    /**
     * DEFAULT LAYOUT
     * RELOAD ADS
     */
    public void reloadAdsAppInstall(Activity activity, String adUnitId
            , AdSizeAdvanced adSize, LinearLayout mLayoutNativeAd
            , OnAppInstallListener listenerAppInstall, AppInstallOptions appInstallOptions, String keyName){
        // Default layout with styling: the options' colours and button drawable are applied after
        // the ad's assets are bound.
        if(adSize == AdSizeAdvanced.HEIGHT_100DP){
            requestAdAppInstall100dp(activity,adUnitId,mLayoutNativeAd,null,listenerAppInstall,appInstallOptions,keyName);
        }else if(adSize == AdSizeAdvanced.HEIGHT_300DP){
            requestAdAppInstall300dp(activity,adUnitId,mLayoutNativeAd,null,listenerAppInstall,appInstallOptions,keyName);
        }
    }

    /**
     * NOT DEFAULT LAYOUT
     * RELOAD ADS
     */
    public void reloadAdsAppInstall(Activity activity, String adUnitId
            , AdSizeAdvanced adSize, LinearLayout mLayoutNativeAd, UnifiedNativeAdView unifiedNativeAdView,
            OnAppInstallListener listenerAppInstall, AppInstallOptions appInstallOptions, String keyName){
        // With both a custom view and options, the request methods call reset() on the options
        // before filling the custom view. Unsupported sizes again do nothing.
        if(adSize == AdSizeAdvanced.HEIGHT_100DP){
            requestAdAppInstall100dp(activity,adUnitId,mLayoutNativeAd,unifiedNativeAdView,listenerAppInstall,appInstallOptions,keyName);
        }else if(adSize == AdSizeAdvanced.HEIGHT_300DP){
            requestAdAppInstall300dp(activity,adUnitId,mLayoutNativeAd,unifiedNativeAdView,listenerAppInstall,appInstallOptions,keyName);
        }
    }

    /**
     * RELOAD ADS
     */
    public void reloadAdsContent(Activity activity, String adUnitId
            , LinearLayout mLayoutNativeAd
            , OnAppContentListener listenerAppContent, String keyName){
        // Content ads skip the preload stack and always start a fresh single-ad request with the
        // 100dp content layout.
        requestAdContent100dp(activity,adUnitId,mLayoutNativeAd,listenerAppContent,keyName);
    }

    /**
     * Convenience overload that fills the default 300dp layout by passing a null custom view to
     * the full method.
     */
    private void requestAdAppInstall300dp(final Activity activity, String adUnitId, final LinearLayout mLayoutNativeAd
            , final OnAppInstallListener listener, final AppInstallOptions appInstallOptions, final String keyName){
        requestAdAppInstall300dp(activity,adUnitId,mLayoutNativeAd,null,listener,appInstallOptions,keyName);
    }

    /**
     * Preloads a batch of up to mNumRequests ads into the stack. While a batch is pending, the
     * flag blocks a second one: a call made before any ad arrives, or before the batch fails, has
     * no effect and keeps the old count.
     */
    public void loadAdmobFirst(Activity activity,String adUnitId,int mNumRequests){
        if (isAdFirstLoading) {
            return;
        }
        // Set first, so any call that arrives before a result is ignored.
        isAdFirstLoading = true;
        // Stored so that automatic reloads from the request methods reuse the same batch size.
        this.mNumRequests = mNumRequests;
        L.i(TAG,"Starting loadAdmobFirst Count: "+mNumRequests);

        AdLoader.Builder builder=new AdLoader.Builder(activity,adUnitId);

        // Each ad of the batch arrives through this callback separately, with one call per ad
        // delivered.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Push the loaded ad onto the stack used by nextAd().
                isAdFirstLoading = false;
                // The guard clears on the first ad of the batch, while later ads of the same batch
                // may still arrive. Each arriving ad is appended, so the newest ad is the one
                // handed out next.
                listAdLoadFirst.add(unifiedNativeAd);
                L.i(TAG,"loadAdmobFirst Loaded >  ADD TO STACK: "+listAdLoadFirst.size());
            }

        });

        builder.withAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // With loadAds, the loader may still be fetching other ads of the batch after one
                // fails, and isLoading tells the two cases apart. Only when nothing is pending are
                // the guard and loader cleared, which lets the next install request start a new
                // batch. Example: in a batch of 3, if the first fails while two are pending, this
                // logs and waits; if the last fails with none pending, both are reset.
                if (mAdLoaderFirst != null && mAdLoaderFirst.isLoading()) {
                    L.e(TAG,"loadAdmobFirst load FAILED -- COntinued ...");
                }else{
                    isAdFirstLoading = false;
                    mAdLoaderFirst=null;
                    L.e(TAG,"loadAdmobFirst load FAILED");
                }
            }
        });

        // Muting follows isStartMuted; apart from that, both branches build identical
        // VideoOptions.
        VideoOptions videoOptions;
        if(isStartMuted){
            videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        }else{
            videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        }
        // Portrait media, multiple images and AdChoices in the top-right corner, the same options
        // the one-off install requests below use.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
                .setRequestMultipleImages(true)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Stored before loadAds so that nextAd and the failure callback see the current batch
        // loader.
        mAdLoaderFirst=builder.build();
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Requests up to mNumRequests ads in one call; the results come through the two callbacks
        // above.
        mAdLoaderFirst.loadAds(adRequestBuilder.build(), mNumRequests);
    }

    /**
     * Pops the newest preloaded ad, or returns null when the stack is empty. When the pop leaves
     * one or no ads, mAdLoaderFirst is cleared so the caller starts a new batch. Example with a
     * batch of 3: the first call returns index 2 and leaves 2. The second returns index 1, leaves
     * 1 and clears the loader. The third returns the last ad. The method is synchronized on the
     * instance.
     */
    private synchronized UnifiedNativeAd nextAd(){
        UnifiedNativeAd unifiedNativeAd = null;
        if(listAdLoadFirst != null) {
            if(listAdLoadFirst.size()!= 0) {
                unifiedNativeAd = listAdLoadFirst.get(listAdLoadFirst.size() - 1);
            }
            if (unifiedNativeAd != null) {
                listAdLoadFirst.remove((listAdLoadFirst.size() - 1));
                if(listAdLoadFirst.isEmpty() || listAdLoadFirst.size() == 1 ) {
                    L.i(TAG,"ALL ADS from Stack is less, set [AdLoader] NULL for RELOAD ADS FIRST");
                    mAdLoaderFirst = null;
                }
            }
        }
        return unifiedNativeAd;
    }

    /**
     * Normal Layout, if customAdView==null
     * Custom Layout, if customAdView!=null
     */
    private void requestAdAppInstall300dp(final Activity activity, String adUnitId, final LinearLayout mLayoutNativeAd, UnifiedNativeAdView customAdView
            , final OnAppInstallListener listener, final AppInstallOptions appInstallOptions, final String keyName){
        // Shows a 300dp install ad in the container. It takes a preloaded ad when the stack has
        // one and otherwise requests a single ad. In both cases it starts a new preload batch when
        // no batch loader is set.
        L.i(TAG,">> requestAdAppInstall300dp");
        final UnifiedNativeAdView adView;
        if(customAdView != null){
            adView = customAdView;
            // reset() is called on the caller's own options object, so any later call that reuses
            // the same instance sees it after the reset.
            if(appInstallOptions != null){
                appInstallOptions.reset();
                L.i(TAG,"Don't use appInstallOptions > Use custom layout instead of default");
            }
        }else{
            // Inflated with a null parent, so root layout params from the XML are not applied; the
            // container's addView supplies default ones.
            adView = (UnifiedNativeAdView) LayoutInflater.from(activity)
                    .inflate(R.layout.admob_ad_app_install_300dp, null);
        }

        if(adView == null) {
            return;
        }
        final UnifiedNativeAd nativeAd = nextAd();
        if (nativeAd != null) {
            L.i(TAG,">> LOAD ADMOB FROM STACK <<");
            // A custom view may already sit in another parent, and adding a view that has a parent
            // throws IllegalStateException, so it is detached first.
            ViewGroup adParent = (ViewGroup) adView.getParent();
            if (adParent != null) {
                adParent.removeView(adView);
            }
            // Filled before being added, so the view appears with its assets already set.
            fillDataAppInstallAdView300dp(nativeAd,adView,appInstallOptions);
            // The container holds just this ad; any earlier ad view in it is removed.
            mLayoutNativeAd.removeAllViews();
            mLayoutNativeAd.addView(adView);

            if(listener != null){
                listener.OnAdLoaded();
            }

            // With a non-empty key, the ad previously stored under it is destroyed before the new
            // one is stored, so one ad is kept per key. A null or empty key leaves the ad
            // untracked, and destroy cannot release it later.
            if(keyName != null && keyName.length() >0){
                destroy(keyName);
                unifiedNativeAdHashMap.put(keyName,nativeAd);
                L.i(TAG,"Add keyManager = "+keyName+" unifiedNativeAdHashMap.size = "+unifiedNativeAdHashMap.size());
            }

            // nextAd sets this to null once the stack runs low, and so does a batch that failed
            // outright. The guard inside loadAdmobFirst still skips the call while an earlier
            // batch is pending.
            if (mAdLoaderFirst == null) {
                L.i(TAG,">> RELOAD FIRST ADMOB <<");
                loadAdmobFirst(activity,adUnitId,mNumRequests);
            }

        } else {
            L.i(TAG,"requestAdAppInstall300dp >> NORMAL LOAD");
            // Fallback: a one-off loader for a single ad, independent of the preload batch and not
            // stored in any field.
            AdLoader.Builder builder = new AdLoader.Builder(activity,adUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The view may have been attached elsewhere between the request and this
                    // callback, so it is detached again before use.
                    ViewGroup adParent = (ViewGroup) adView.getParent();
                    if (adParent != null) {
                        adParent.removeView(adView);
                    }
                    fillDataAppInstallAdView300dp(unifiedNativeAd,adView,appInstallOptions);
                    mLayoutNativeAd.removeAllViews();
                    mLayoutNativeAd.addView(adView);

                    if(listener != null){
                        listener.OnAdLoaded();
                    }

                    if(keyName != null && keyName.length() >0){
                        destroy(keyName);
                        unifiedNativeAdHashMap.put(keyName,unifiedNativeAd);
                        L.i(TAG,"Add keyManager = "+keyName+" unifiedNativeAdHashMap.size = "+unifiedNativeAdHashMap.size());
                    }

                }
            });

            // On failure, the listener gets a message with the numeric error code, and the
            // container keeps whatever it showed before.
            builder.withAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    String  messageError= "requestAdAppInstall300dp \t Failed to load native ad: " + errorCode;
                    L.e(TAG,"messageError = "+messageError);
                    if(listener != null){
                        listener.OnAdLoadFail(messageError);
                    }
                }
            });

            VideoOptions videoOptions;
            if(isStartMuted){
                videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            }else{
                videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            }

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
                    .setRequestMultipleImages(true)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.build();
            // Loads one ad only; the result reaches the callbacks above after this method has
            // returned.
            adLoader.loadAd(new AdRequest.Builder().build());

            // Preloading starts alongside the one-off request whenever no batch loader is set.
            if (mAdLoaderFirst==null) {
                L.i(TAG,">> RELOAD FIRST ADMOB <<");
                loadAdmobFirst(activity,adUnitId,mNumRequests);
            }
        }
    }

    /**
     * Maps the 300dp layout's views to ad assets and binds the ad. The headline view must be an
     * AppCompatTextView and the stars view a CustomRatingBar. The call-to-action, store and stars
     * views are used without null checks, so a custom layout needs all of them; the body text,
     * store icon and media view are optional. Unlike the 100dp layout, here the media view is
     * shown and registered.
     */
    private void fillDataAppInstallAdView300dp( UnifiedNativeAd nativeAd, UnifiedNativeAdView adView
            ,AppInstallOptions appInstallOptions) {
        UnifiedNativeAdView admobAdView = adView;

        // Registering the MediaView lets the SDK show the ad's main image or video in it.
        MediaView mediaView=admobAdView.findViewById(R.id.appinstall_media);
        if (mediaView!=null) {
            mediaView.setVisibility(View.VISIBLE);
            admobAdView.setMediaView(mediaView);
        }

        ImageView ivStoreIcon = adView.findViewById(R.id.img_icon_store);
        TextView tvAdBody = adView.findViewById(R.id.admob_ad_body);
        admobAdView.setHeadlineView(admobAdView.findViewById(R.id.appinstall_headline));
        admobAdView.setCallToActionView(admobAdView.findViewById(R.id.appinstall_call_to_action_300dp));
        admobAdView.setIconView(admobAdView.findViewById(R.id.appinstall_app_icon));
        admobAdView.setStarRatingView(admobAdView.findViewById(R.id.appinstall_stars));
        admobAdView.setStoreView(admobAdView.findViewById(R.id.appinstall_store));

        LinearLayout mainView=admobAdView.findViewById(R.id.mainView);

        // Without a headline view, the method returns before setNativeAd, so the ad is not bound
        // to this view.
        AppCompatTextView headLineView=((AppCompatTextView) admobAdView.getHeadlineView());
        if(headLineView==null){
            return;
        }
        headLineView.setText(nativeAd.getHeadline());

        TextView callToActionView=((TextView) admobAdView.getCallToActionView());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        if(nativeAd.getCallToAction()==null){
            callToActionView.setVisibility(View.INVISIBLE);
        } else {
            callToActionView.setVisibility(View.VISIBLE);
            callToActionView.setText(nativeAd.getCallToAction());
        }

        // With no icon, the icon view keeps the visibility it has in the layout.
        if(nativeAd.getIcon()!=null ) {
            ((ImageView)admobAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            admobAdView.getIconView().setVisibility(View.VISIBLE);
        }

        TextView storeView=((TextView) admobAdView.getStoreView());
        // Falls back to the advertiser when there is no store. Example: with store null and
        // advertiser set, the advertiser text is shown with the website icon. With store set, the
        // store text is shown and the icon keeps the visibility the layout gave it.
        String store = nativeAd.getStore() == null ?  nativeAd.getAdvertiser(): nativeAd.getStore();
        if (!ExtraUtils.isBlank(store)) {
            if(ivStoreIcon != null && nativeAd.getStore() == null
                    && nativeAd.getAdvertiser() != null
                        ){
                ivStoreIcon.setImageResource(R.drawable.advanced_icon_website);
                ivStoreIcon.setVisibility(View.VISIBLE);
            }

            storeView.setVisibility(View.VISIBLE);
            storeView.setText(store);
        }else{
            storeView.setVisibility(View.GONE);
            if(ivStoreIcon != null){
                ivStoreIcon.setVisibility(View.GONE);
            }
        }

        // The star rating is hidden when the ad has none. getStarRating returns a Double, so
        // floatValue converts it for the bar.
        CustomRatingBar ratingBar=(CustomRatingBar)admobAdView.getStarRatingView();
        if (nativeAd.getStarRating() == null) {
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setRating(nativeAd.getStarRating().floatValue());
            ratingBar.setVisibility(View.VISIBLE);
        }

        String bodyStr=nativeAd.getBody();
        if (tvAdBody!=null) {
            if (bodyStr!=null) {
                tvAdBody.setText(bodyStr);
                tvAdBody.setVisibility(View.VISIBLE);
            }else{
                tvAdBody.setVisibility(View.GONE);
            }
        }

        //-S CUSTOM APP OPTIONS
        if(appInstallOptions != null){
            // Each option is applied only when set: a zero colour or a null drawable keeps the
            // layout's default, so fully transparent (0) cannot be requested as a colour.
            int backgroundViewColor = appInstallOptions.getBackgroundView();
            if(backgroundViewColor != 0){
                // mainView is looked up without a null check, so a layout used with options needs
                // an element with that id.
                mainView.setBackgroundColor(backgroundViewColor);
            }

            int headlineTextColor = appInstallOptions.getHeadlineTextColor();
            if(headlineTextColor != 0){
                headLineView.setTextColor(headlineTextColor);
            }

            int storeColor = appInstallOptions.getStoreTextColor();
            if(storeColor != 0){
                storeView.setTextColor(storeColor);
            }

            Drawable drawerButton = appInstallOptions.getSelectorButton();
            if(drawerButton != null){
                ExtraUtils.setBackgroundDrawable(callToActionView,drawerButton);
            }

            int buttonTextColor = appInstallOptions.getButtonTextColor();
            if(buttonTextColor != 0){
                callToActionView.setTextColor(buttonTextColor);
            }
        }
        //-E CUSTOM APP OPTIONS

        admobAdView.setNativeAd(nativeAd);

    }

    private void requestAdAppInstall100dp(final Activity activity, String adUnitId, final LinearLayout mLayoutNativeAd, UnifiedNativeAdView customAdView
            , final OnAppInstallListener listener, final AppInstallOptions appInstallOptions, final String keyName){
        // Shows a 100dp install ad. It takes a preloaded ad when possible, otherwise loads one ad
        // with a one-off loader, and starts a new preload batch whenever mAdLoaderFirst is null.
        // The options reset, detaching, key bookkeeping and listener calls work as in the 300dp
        // request.
        L.i(TAG,">> requestAdAppInstall100dp");
        final UnifiedNativeAdView adView;

        if(customAdView != null){
            adView = customAdView;
            if(appInstallOptions != null){
                appInstallOptions.reset();
                L.i(TAG,"Don't use appInstallOptions > Use custom layout instead of default");
            }
        }else{
            adView = (UnifiedNativeAdView) LayoutInflater.from(activity)
                    .inflate(R.layout.admob_ad_app_install_100dp, null);
        }

        if(adView == null){
            return;
        }
        // The 300dp and 100dp requests share one stack, so a pop here also reduces what the 300dp
        // path can take.
        UnifiedNativeAd nativeAd = nextAd();
        if (nativeAd != null) {
            ViewGroup adParent = (ViewGroup) adView.getParent();
            if (adParent != null) {
                adParent.removeView(adView);
            }
            fillDataAppInstallAdView100dp(nativeAd,adView,appInstallOptions);
            mLayoutNativeAd.removeAllViews();
            mLayoutNativeAd.addView(adView);

            if(listener != null){
                listener.OnAdLoaded();
            }

            // The previous ad for this key is destroyed before the new one is stored.
            if(keyName != null && keyName.length() >0){
                destroy(keyName);
                unifiedNativeAdHashMap.put(keyName,nativeAd);
                L.i(TAG,"Add keyManager1 100dp = "+keyName+" unifiedNativeAdHashMap.size = "+unifiedNativeAdHashMap.size());
            }

            if (mAdLoaderFirst == null) {
                L.i(TAG,">> RELOAD FIRST ADMOB <<");
                loadAdmobFirst(activity,adUnitId,mNumRequests);
            }

        } else {
            L.i(TAG,"requestAdAppInstall100dp >> NORMAL LOAD");
            AdLoader.Builder builder = new AdLoader.Builder(activity,adUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    ViewGroup adParent = (ViewGroup) adView.getParent();
                    if (adParent != null) {
                        adParent.removeView(adView);
                    }
                    fillDataAppInstallAdView100dp(unifiedNativeAd,adView,appInstallOptions);
                    mLayoutNativeAd.removeAllViews();
                    mLayoutNativeAd.addView(adView);

                    if(listener != null){
                        listener.OnAdLoaded();
                    }

                    if(keyName != null && keyName.length() >0){
                        destroy(keyName);
                        unifiedNativeAdHashMap.put(keyName,unifiedNativeAd);
                        L.i(TAG,"Add keyManager1 100dp = "+keyName+" unifiedNativeAdHashMap.size = "+unifiedNativeAdHashMap.size());
                    }

                }
            });

            // Tells the listener of the failure, with the error code; no preload state changes
            // here.
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    String  messageError= "requestAdAppInstall300dp \t Failed to load native ad: " + errorCode;
                    L.e(TAG,"messageError = "+messageError);
                    if(listener != null){
                        listener.OnAdLoadFail(messageError);
                    }
                }
            });

            VideoOptions videoOptions;
            if(isStartMuted){
                videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            }else{
                videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            }

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
                    .setRequestMultipleImages(true)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());

            // As in the 300dp path, the preload batch starts even while this one-off request is
            // still pending.
            if (mAdLoaderFirst == null) {
                L.i(TAG,">> RELOAD FIRST ADMOB <<");
                loadAdmobFirst(activity,adUnitId,mNumRequests);
            }
        }
    }

    /**
     * Loads one content ad with a fresh loader and no preload, inflating the content layout up
     * front through the activity's inflater. When the ad loads, the listener is notified first,
     * then the view is filled and placed into the container and the ad is recorded under the key.
     * On failure, the listener gets the message with the error code. These options set no video
     * settings or AdChoices placement, so the SDK defaults apply for those.
     */
    private void requestAdContent100dp(final Activity activity, String adUnitId, final LinearLayout mLayoutNativeAd
            , final OnAppContentListener listener, final String keyName){

        AdLoader.Builder builder=new AdLoader.Builder(activity,adUnitId);
        // Inflated once per request, before loading, so the callback fills this same view.
        final UnifiedNativeAdView adViewFinal = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.admob_ad_content_100dp, null);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                if(listener != null){
                    listener.OnAdLoaded();
                }

                fillDataContentAdView100dp(unifiedNativeAd,adViewFinal);
                mLayoutNativeAd.removeAllViews();
                mLayoutNativeAd.addView(adViewFinal);

                // As in the install paths, any ad already stored under the key is destroyed before
                // this one replaces it.
                if(keyName != null && keyName.length() >0){
                    destroy(keyName);
                    unifiedNativeAdHashMap.put(keyName,unifiedNativeAd);
                    L.i(TAG,"Add keyManager = "+keyName+" nativeContentAdViewHashMap.size = "+ unifiedNativeAdHashMap.size());
                }

            }
        });

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
                .setRequestMultipleImages(true)
                .build();

        builder.withNativeAdOptions(adOptions);

        // The builder calls are chained, so the loader is built and started in one expression and
        // is not kept anywhere.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                String  messageError= "requestAdContent100dp \t Failed to load native ad: "+ errorCode;
                L.e(TAG,"messageError = "+messageError);
                if(listener != null){
                    listener.OnAdLoadFail(messageError);
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());

    }

    /**
     * Binds a content ad: headline, image, body, call to action and advertiser. Once the headline
     * exists, every text view is cast and set without null checks, so the content layout needs all
     * of them. The media view, if present, is hidden so that only the static image shows.
     */
    private void fillDataContentAdView100dp(UnifiedNativeAd nativeContentAd, UnifiedNativeAdView adView) {
        UnifiedNativeAdView smallContentAdView = adView;
        smallContentAdView.setHeadlineView(smallContentAdView.findViewById(R.id.contentad_headline));
        smallContentAdView.setImageView(smallContentAdView.findViewById(R.id.contentad_image));
        smallContentAdView.setBodyView(smallContentAdView.findViewById(R.id.contentad_body));
        smallContentAdView.setCallToActionView(smallContentAdView.findViewById(R.id.contentad_call_to_action));
        smallContentAdView.setAdvertiserView(smallContentAdView.findViewById(R.id.contentad_advertiser));

        MediaView mediaView=smallContentAdView.findViewById(R.id.appinstall_media);
        if (mediaView!=null) {
            mediaView.setVisibility(View.GONE);
        }

        // Without a headline view, nothing is filled and the ad is not bound.
        if(smallContentAdView.getHeadlineView() == null ){
            return;
        }
        ((TextView) smallContentAdView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) smallContentAdView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) smallContentAdView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) smallContentAdView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        // Multiple images are requested, but only the first is shown; with none, the image view
        // keeps whatever the layout gives it.
        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) smallContentAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Binds an install ad into the 100dp layout. A null view or ad is logged and the method
     * returns. Null options are only logged, and the layout then keeps its default colours. The
     * call-to-action, store and stars views are required; the body, store icon and media view are
     * optional.
     */
    private void fillDataAppInstallAdView100dp( UnifiedNativeAd nativeAd, UnifiedNativeAdView adView, AppInstallOptions appInstallOptions) {
        if(adView == null || nativeAd == null){
            L.e(TAG,"fillDataAppInstallAdView100dp adView = NULL");
            return;
        }

        if(appInstallOptions == null){
            L.e(TAG,"fillDataAppInstallAdView100dp appInstallOptions = NULL");
        }

        ImageView ivStoreIcon = adView.findViewById(R.id.img_icon_store);
        TextView tvAdBody = adView.findViewById(R.id.admob_ad_body);
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action_100dp));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        LinearLayout mainView=adView.findViewById(R.id.mainView);

        // The compact layout shows no media, so a media view, if the layout has one, is hidden and
        // not registered.
        MediaView mediaView=adView.findViewById(R.id.appinstall_media);
        if (mediaView!=null) {
            mediaView.setVisibility(View.GONE);
        }

        AppCompatTextView headLineView=(AppCompatTextView) adView.getHeadlineView();
        if(headLineView==null){
            return;
        }
        headLineView.setText(nativeAd.getHeadline());
        TextView callToActionView=((TextView) adView.getCallToActionView());
        if(nativeAd.getCallToAction()==null){
            callToActionView.setVisibility(View.INVISIBLE);
        } else {
            callToActionView.setVisibility(View.VISIBLE);
            callToActionView.setText(nativeAd.getCallToAction());
        }

        if(nativeAd.getIcon()!=null ) {
            ((ImageView)adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        TextView storeView=((TextView) adView.getStoreView());
        // Same rule as in the 300dp fill: the store, else the advertiser, with the website icon
        // marking an advertiser-only value.
        String store = nativeAd.getStore() == null ? nativeAd.getAdvertiser() : nativeAd.getStore();
        if (!ExtraUtils.isBlank(store)) {
            if(ivStoreIcon != null && nativeAd.getStore() == null
                    && nativeAd.getAdvertiser() != null
                     ){
                ivStoreIcon.setImageResource(R.drawable.advanced_icon_website);
                ivStoreIcon.setVisibility(View.VISIBLE);
            }

            storeView.setVisibility(View.VISIBLE);
            storeView.setText(store);
        }else{
            storeView.setVisibility(View.GONE);
            if(ivStoreIcon != null){
                ivStoreIcon.setVisibility(View.GONE);
            }
        }

        // Both branches show the body when there is one and hide it otherwise; the rating only
        // decides whether the stars are shown.
        CustomRatingBar ratingBar=(CustomRatingBar)adView.getStarRatingView();
        if (nativeAd.getStarRating() == null) {
            ratingBar.setVisibility(View.GONE);
            String bodyStr = nativeAd.getBody();
            if(tvAdBody != null && bodyStr != null){
                tvAdBody.setText(bodyStr);
                tvAdBody.setVisibility(View.VISIBLE);
            } else if(tvAdBody != null){
                tvAdBody.setVisibility(View.GONE);
            }
        } else {
            if(tvAdBody != null){
                String bodyStr = nativeAd.getBody();
                if(bodyStr != null){
                    tvAdBody.setText(bodyStr);
                    tvAdBody.setVisibility(View.VISIBLE);
                }else{
                    tvAdBody.setVisibility(View.GONE);
                }
            }
            ratingBar.setRating(nativeAd.getStarRating().floatValue());
            ratingBar.setVisibility(View.VISIBLE);
        }

        // Options apply as in the 300dp fill: zero colours and a null drawable leave the defaults.
        if(appInstallOptions != null){
            int backgroundViewColor = appInstallOptions.getBackgroundView();
            if(backgroundViewColor != 0){
                mainView.setBackgroundColor(backgroundViewColor);
            }

            int headlineTextColor = appInstallOptions.getHeadlineTextColor();
            if(headlineTextColor != 0){
                headLineView.setTextColor(headlineTextColor);
            }

            int storeColor = appInstallOptions.getStoreTextColor();
            if(storeColor != 0){
                storeView.setTextColor(storeColor);
            }

            Drawable drawerButton = appInstallOptions.getSelectorButton();
            if(drawerButton != null){
                ExtraUtils.setBackgroundDrawable(callToActionView,drawerButton);
            }

            int buttonTextColor = appInstallOptions.getButtonTextColor();
            if(buttonTextColor != 0){
                callToActionView.setTextColor(buttonTextColor);
            }
        }

        // Called last, after every asset view is assigned, so the ad is bound to the finished
        // view; the early returns above skip it.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Releases the ad stored under the key by removing the entry and then calling destroy on the
     * ad. An unknown or null key does nothing, since a HashMap lookup with null is allowed. The
     * ad's view stays in its container; only the ad object is released.
     */
    public void destroy(String keyManager){
        UnifiedNativeAd unifiedNativeAd = unifiedNativeAdHashMap.get(keyManager);
        if(unifiedNativeAd!= null){
            L.d(TAG,"destroy UnifiedNativeAd keyManager = "+keyManager+" \t unifiedNativeAdViewHashMap.size = "+unifiedNativeAdHashMap.size());
            unifiedNativeAdHashMap.remove(keyManager);
            unifiedNativeAd.destroy();
        }
    }

}

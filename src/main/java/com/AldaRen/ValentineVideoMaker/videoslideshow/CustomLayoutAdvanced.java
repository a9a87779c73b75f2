/*
 * Inflates custom native-ad layouts for AdMob and Facebook in 300dp, menu-or-save 300dp and 100dp
 * forms. Each call inflates afresh with no parent, so it returns a new, unattached view whose root
 * layout_* attributes are ignored until a parent is given.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class CustomLayoutAdvanced {

    /**
     * The cast needs the layout's root to be a UnifiedNativeAdView; any other root throws
     * ClassCastException here.
     */
    public static UnifiedNativeAdView getAdMobView300dp(Activity activity) {
        return (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_custom_ad_app_install_300dp,
                null);
    }

    public static UnifiedNativeAdView getAdMobView300dpForMenuLeftOrSave(Activity activity) {
        return (UnifiedNativeAdView) LayoutInflater
                .from(activity)
                .inflate(R.layout.admob_custom_ad_app_install_300dp_for_menuleft_or_save, null);
    }

    public static UnifiedNativeAdView getAdMobView100dp(Activity activity) {
        return (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_custom_ad_app_install_100dp,
                null);
    }

    /**
     * Facebook layouts are cast to RelativeLayout, so their roots must be RelativeLayout or a
     * subclass.
     */
    public static RelativeLayout getFacebookView300dp(Activity activity) {
        return (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_custom_advanced_layout_300dp,
                null);
    }

    public static RelativeLayout getFacebookView300dpForMenuLeftOrSave(Activity activity) {
        return (RelativeLayout) LayoutInflater
                .from(activity)
                .inflate(R.layout.facebook_custom_advanced_layout_300dp_for_menuleft_or_save, null);
    }

    /**
     * The 100dp Facebook view comes from the layout with the native suffix.
     */
    public static RelativeLayout getFacebookView100dp(Activity activity) {
        return (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_custom_advanced_layout_native,
                null);
    }
}

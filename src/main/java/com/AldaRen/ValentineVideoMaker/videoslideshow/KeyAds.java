/*
 * Holds AdMob and Facebook ad unit ids as mutable statics, read from string resources by init.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow;

import android.content.Context;

public class KeyAds {

    /**
     * Each field keeps its initial value until init runs; GlobalApplication calls init only
     * outside the Facebook ad process.
     */
    public static String ID_ADMOB = "";
    public static String KEY_ADMOB_BANNER = "";
    public static String KEY_ADMOB_FULL_BANNER = "";
    public static String KEY_ADMOB_ADVANCED = "";
    public static String KEY_ADMOB_REWARDED = "";
    public static String KEY_FACEBOOK_NATIVE_BANNER = "";
    public static String KEY_FACEBOOK_ADVANCED = "";
    public static String KEY_FACEBOOK_BANNER = "";
    public static String KEY_FACEBOOK_FULL = "";
    public static String KEY_FACEBOOK_REWARDED = "";


    /**
     * Overwrites all ten fields from resources on each call, so a second call just reloads the
     * same strings; the context must resolve the app's R.string ids.
     */
    public static void init(Context context) {
        ID_ADMOB = context.getString(R.string.admob_ad_app_id);
        KEY_ADMOB_BANNER = context.getString(R.string.id_admob_banner);
        KEY_ADMOB_FULL_BANNER = context.getString(R.string.id_admob_full);
        KEY_ADMOB_ADVANCED = context.getString(R.string.id_admob_native);
        KEY_ADMOB_REWARDED = context.getString(R.string.id_admob_rewarded);


        KEY_FACEBOOK_BANNER = context.getString(R.string.id_facebook_banner);
        KEY_FACEBOOK_ADVANCED = context.getString(R.string.id_facebook_native);
        KEY_FACEBOOK_FULL = context.getString(R.string.id_facebook_full);
        KEY_FACEBOOK_REWARDED = context.getString(R.string.id_facebook_rewarded);
        KEY_FACEBOOK_NATIVE_BANNER = context.getString(R.string.id_facebook_banner_native);
    }
}

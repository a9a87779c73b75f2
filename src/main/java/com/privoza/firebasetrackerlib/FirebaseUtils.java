package com.privoza.firebasetrackerlib;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

/**
 * The type Firebase utils.
 */
public class FirebaseUtils {

    private FirebaseAnalytics fa;

    private FirebaseRemoteConfig frc;

    /**
     * Singleton. Only the context from the first getInstance call is used, and later context
     * arguments are ignored.
     */
    private static FirebaseUtils sSelf;

    /**
     * Returns the shared Firebase utils, creating it on first use.
     *
     * @param context the context
     * @return the firebase utils
     */
    public static FirebaseUtils getInstance(Context context) {
        // Not synchronized, so concurrent first calls can each build an instance.
        if (sSelf == null)
            sSelf = new FirebaseUtils(context);
        return sSelf;
    }

    /**
     * Instantiates a new Firebase utils.
     *
     * @param context the context
     */
    private FirebaseUtils(Context context) {
        initFirebase(context);
    }

    /**
     * Init firebase.
     *
     * @param context the context
     */
    private void initFirebase(Context context) {
        fa = FirebaseAnalytics.getInstance(context);

        //init Firebase Remote Config
        frc = FirebaseRemoteConfig.getInstance();
    }

    /**
     * SETUP NHANH PARAMS CUA BUNDLE
     *
     * @param itemName String
     * @param itemId   String
     * @return Bundle bundle
     */
    public Bundle setupBundleForDownloadApp(String itemName, String itemId) {
        // Uses the standard FirebaseAnalytics item keys. Null values are stored as given.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        return bundle;
    }

    /**
     * Set action den firebase, trong enum action khai bao
     *
     * @param action TrackActions
     * @param bundle Bundle
     */
    public void setAction(TrackActions action, Bundle bundle) {
        // The event name comes from toString, which TrackActions does not override. So APP_OPEN is
        // logged as "APP_OPEN".
        if (fa != null)
            fa.logEvent(action.toString(), bundle);
    }

    /**
     * Set action cho case dac biet, khong nam trong key khai bao
     *
     * @param action String
     * @param bundle Bundle co the null
     */
    public void setAction(String action, Bundle bundle) {
        // The name is passed unchanged, so it must already meet Firebase Analytics event-name
        // rules. The bundle may be null.
        if (fa != null)
            fa.logEvent(action, bundle);
    }

    /**
     * Set che do debug vao fabric, trong case test se debug
     *
     * @param context   Context
     * @param debugMode Boolean
     */
    public static void setLogCrashDebuggable(Context context, boolean debugMode) {
        // Static and independent of getInstance. Run it before the Crashlytics calls below so the
        // kit is registered with Fabric.
        Fabric fb = new Fabric.Builder(context)
                .kits(new Crashlytics())
                .debuggable(debugMode)
                .build();
        Fabric.with(fb);
    }

    /**
     * Log expcetion.
     *
     * @param e the e
     */
    public static void logException(Throwable e) {
        // Static. It needs Fabric to have been started through setLogCrashDebuggable.
        Crashlytics.logException(e);
    }

    /**
     * Force crashed.
     */
    public static void forceCrashed() {
        // Throws on purpose to test crash reporting. Every call terminates the app.
        Crashlytics.getInstance().crash();
    }

    /**
     * Log crash.
     *
     * @param tag  the tag
     * @param desc the desc
     */
    public static void logCrash(String tag, String desc) {
        // Example: logCrash("Net", "timeout") records "Net Error: timeout".
        Crashlytics.log(tag + " Error: " + desc);
    }

    /**
     * Trả về đối tượng remoteConfig được mở
     *
     * @param debuggable    boolean false release, con lai la mode debug
     * @param xmlResourceId int id of .xml trong xml resource
     * @return Firebase remote config
     */
    public FirebaseRemoteConfig getRemoteConfig(boolean debuggable, int xmlResourceId) {
        // Both setters are async and not awaited, so the returned instance may not have the new
        // settings or defaults yet. Each call re-applies both.
        frc.setConfigSettingsAsync(RemoteConfigUtils.getRemoteConfigDefaultSetting(debuggable));
        frc.setDefaultsAsync(xmlResourceId);
        return frc;
    }

    /**
     * Lay ra remoteConfig
     *
     * @param debuggable                    boolean false release, con lai la mode debug
     * @param hashMapResourceDefaultsValues HashMap (object) hashMap value
     * @return Firebase remote config
     */
    public FirebaseRemoteConfig getRemoteConfig(boolean debuggable, HashMap<String, Object> hashMapResourceDefaultsValues) {
        // Same as the resource overload: async and not awaited. The map keys become the default
        // parameter names.
        frc.setConfigSettingsAsync(RemoteConfigUtils.getRemoteConfigDefaultSetting(debuggable));
        frc.setDefaultsAsync(hashMapResourceDefaultsValues);
        return frc;
    }

    /**
     * Lấy đối tượng remoteconfig đã mở
     *
     * @return Remote config
     */
    public FirebaseRemoteConfig getRemoteConfig() {
        // Applies no settings or defaults. One of the overloads above has to be called first.
        return frc;
    }

}

/*
 * Application subclass that sets up ad, preference, network, logging, crash and analytics
 * libraries for each process, with MultiDex installed before that. The Facebook ad setup runs
 * first, and every later step depends on the process not being the ad process.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.GoogleAnalyticsUtils;
import com.privoza.networklibs.NetworkConfig;

import dg.facebook.FacebookAdConfig;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {

    public static final boolean DEV_MODE = BuildConfig.DEV_MODE;

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookAdConfig.initFacebookAd(this);
        // In the ad process the method returns here, so ad keys, preferences, network and Firebase
        // stay uninitialised in that process.
        if (FacebookAdConfig.isInAdProcess(this)) {
            return;
        }
        KeyAds.init(this);
        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());
        NetworkConfig.init(AppConst.SERVER_ENDPOINT, false);
        L.setDEBUG(BuildConfig.DEBUG);
        // init logger firebase library
        FirebaseUtils.getInstance(getApplicationContext());
        FirebaseUtils.setLogCrashDebuggable(getApplicationContext(), BuildConfig.DEBUG);
        GoogleAnalyticsUtils.getInstance().initTracker(getApplicationContext(),
                AppConst.ANALYTICS_TRACKING_ID);

        // replace the VM policy with an empty one
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate, so classes from secondary
        // dex files can load during start-up.
        MultiDex.install(this);
    }
}

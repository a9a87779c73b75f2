// Stand-in for Fabric Crashlytics 2.x (com.crashlytics.sdk.android:crashlytics): crash reports go to the log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {

    private static final String TAG = "Crashlytics";

    private static Crashlytics sInstance;

    public static synchronized Crashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new Crashlytics();
        }
        return sInstance;
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    public static void log(String msg) {
        Log.e(TAG, msg);
    }

    /** Crashes the app on purpose, as Crashlytics' test crash does. */
    public void crash() {
        throw new RuntimeException("This is a crash");
    }
}

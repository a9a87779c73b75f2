// Stand-in for Google Analytics' Tracker (com.google.android.gms:play-services-analytics): hits go to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "GAv4";

    private final String mTrackingId;

    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    /**
     * Unlike the library, the screen name stays out of the hit map.
     */
    public void send(Map<String, String> params) {
        Log.i(TAG, mTrackingId + " screen " + mScreenName + " hit " + params);
    }
}

package com.privoza.firebasetrackerlib;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Wraps a single Google Analytics Tracker. initTracker must run before any send method, or
 * mTracker and mContext are null and the send throws.
 */
public class GoogleAnalyticsUtils {

    private Tracker mTracker;

    private Context mContext;

    private static GoogleAnalyticsUtils mSelf;

    private static final String GA_CATEGORY = "ACTION";

    public static GoogleAnalyticsUtils getInstance() {
        if (mSelf == null) {
            mSelf = new GoogleAnalyticsUtils();
        }
        return mSelf;
    }

    /**
     * Khoi tao Tracker Google Analytic
     *
     * @param context the context
     * @param gaID    the ga id
     * @return the tracker
     */
    public synchronized Tracker initTracker(Context context, String gaID) {
        // The context is replaced on every call, but the tracker is built only once. A different
        // gaID on a later call is ignored.
        mContext = context;
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
            mTracker = analytics.newTracker(gaID);
        }
        return mTracker;
    }

    /**
     * Add tracker cho google analytic
     */
    public synchronized void sendTracker() {
        // Every screen view reports the package name, so hits are not split per screen.
        mTracker.setScreenName(mContext.getPackageName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Add action de raprot google analytic
     *
     * @param category the category
     * @param action   the action
     */
    public synchronized void sendAction(String category, String action) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    /**
     * Add action voi default category
     *
     * @param action action
     */
    public synchronized void sendAction(String action) {
        // Same as the two-argument form with category "ACTION".
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(GA_CATEGORY)
                .setAction(action)
                .build());
    }

}

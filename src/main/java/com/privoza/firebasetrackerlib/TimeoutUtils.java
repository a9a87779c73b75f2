/*
 * Runs a single Runnable once after a delay, 3000 ms unless delay was called first; delay returns
 * the same instance for chaining, and each run cancels whatever this instance still has pending,
 * so only the latest runnable fires.
 */
package com.privoza.firebasetrackerlib;

import android.os.Handler;

import mylibsutil.util.L;

/**
 * Giong ham setTimeout cua javascript
 */
public class TimeoutUtils {
    private long delayMilis = 3000;
    private Handler mHandler;
    private Runnable mRunnable;

    private static final String TAG = "TimeoutUtils";

    private TimeoutUtils mSelf;

    private TimeoutUtils() {
    }

    public static TimeoutUtils newInstance() {
        return new TimeoutUtils();
    }

    public TimeoutUtils delay(long milis) {
        delayMilis = milis;
        return this;
    }


    public void run(Runnable runnable) {
        if (mHandler != null || mRunnable != null)
            removeDelay();

        mRunnable = runnable;
        // new Handler() binds to the calling thread's Looper, so the runnable later executes on
        // that same thread.
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, delayMilis);
    }

    public void removeDelay() {
        L.d(TAG, "Remove CallBack");
        if (mHandler != null && mRunnable != null)
            mHandler.removeCallbacks(mRunnable);
        mRunnable = null;
        mHandler = null;
    }
}

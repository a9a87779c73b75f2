/*
 * Singleton gate that spaces out interstitial ads. start() launches a countdown of mTotalTime
 * milliseconds, and canbeShown() reports true only before the first start or after that countdown
 * has finished. start() does nothing while a countdown is pending, so repeated calls cannot extend
 * it. Once it has finished, the next start() clears the flags and begins a fresh countdown.
 */
package lib.bazookastudio.utils;

import android.os.CountDownTimer;

import mylibsutil.util.L;

public class InterstitialAdTimer {
    private static final String TAG = "FbAdTimer";
    private static InterstitialAdTimer mSelf;
    private CountDownTimer timer;
    /**
     * Countdown length in milliseconds; init() changes it only for timers created after the call.
     */
    private int mTotalTime = 10000;//10s
    private boolean isTimeUp = false;
    private boolean isRunning = false;

    //khoi tao
    private InterstitialAdTimer() {
        resetTime();
    }

    //gọi instance
    public static InterstitialAdTimer getInstance() {
        if (mSelf == null) {
            mSelf = new InterstitialAdTimer();
        }
        return mSelf;
    }

    public void init(int totalTime) {
        mTotalTime = totalTime;
    }

    /**
     * Example: after init(5000), a start() at time 0 keeps canbeShown() false until about 5 s,
     * when onFinish sets isTimeUp.
     */
    public void start() {
        if (isTimeUp || timer == null) {
            resetTime();
            timer = new CountDownTimer(mTotalTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    isRunning = true;
                    L.d(TAG, "onTick");
                }

                @Override
                public void onFinish() {
                    isRunning = false;
                    isTimeUp = true;
                    L.d(TAG, "TIME UP!!!");
                }
            };
            timer.start();
            isRunning = true;
        }
    }

    public void resetTime() {
        L.d(TAG, "resetTime");
        isTimeUp = false;
        isRunning = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public boolean canbeShown() {
        boolean canShow = false;
        if (isTimeUp || timer == null) {
            canShow = true;
        }

        return canShow;
    }


    public boolean isRunning() {
        boolean run = false;
        if (isRunning && !isTimeUp) {
            run = true;
        }
        return run;
    }
}

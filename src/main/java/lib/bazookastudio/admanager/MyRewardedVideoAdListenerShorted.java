/*
 * Callback for a requested rewarded video: subclasses must handle reward and failure, while
 * showed, closed and loaded default to doing nothing.
 */
package lib.bazookastudio.admanager;

public abstract class MyRewardedVideoAdListenerShorted {
    public abstract void onRewarded();
    public abstract void onFailed();

    public void onAdShowed() {

    }

    public void onAdClosed() {

    }

    public void onAdLoaded() {
        
    }
}

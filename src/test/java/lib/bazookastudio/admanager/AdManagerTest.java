/*
 * Robolectric tests that drive the app's ad layer when no ad can load, and check that each kind of
 * ad ends in its failure or close callback, leaves its container empty and does not block the
 * screen. Every test starts from setUp, which builds a Host activity and runs initAds with a
 * listener that writes to the shared events log. Slot listeners made by record write "slot:event;"
 * tokens to the same log, so assertions read the order of callbacks as one string. Time moves only
 * when a test idles the paused main looper. The ad managers come from getInstance, so their state
 * can outlive one test.
 */
package lib.bazookastudio.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.AldaRen.ValentineVideoMaker.videoslideshow.CustomLayoutAdvanced;
import com.AldaRen.ValentineVideoMaker.videoslideshow.KeyAds;
import com.AldaRen.ValentineVideoMaker.videoslideshow.activity.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import dg.admob.AdMobAd;
import dg.facebook.OnFacebookStackLoadListener;
import lib.bazookastudio.utils.InterstitialAdTimer;
import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.OnAdsListener;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** A screen of the app; its ads are set up by BaseActivity.initAds, as on the splash. */
    public static class Host extends BaseActivity {
        /**
         * Passes the call straight to BaseActivity, as a public method of Host that setUp can call
         * on the activity.
         */
        @Override
        public void initAds(OnFacebookStackLoadListener listener) {
            super.initAds(listener);
        }
    }

    /**
     * Created fresh by setUp before each test.
     */
    private Host activity;
    /**
     * JUnit builds a new test object for each test, so this log starts empty in every test.
     */
    private final StringBuilder events = new StringBuilder();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it is a live screen
        // before any ad code runs.
        activity = Robolectric.buildActivity(Host.class).setup().get();
        // Writes "stackLoaded;" or "stackFailed;" so tests can check how the Facebook stack load
        // ended.
        activity.initAds(new OnFacebookStackLoadListener() {
            @Override
            public void onLoaded() {
                events.append("stackLoaded;");
            }

            @Override
            public void onFailed() {
                events.append("stackFailed;");
            }
        });
    }

    /**
     * Builds a listener that tags every callback with the slot name, so events from several ads in
     * one test stay apart.
     */
    private OnAdsListener record(final String slot) {
        return new OnAdsListener() {
            @Override
            public void OnLoaded(AdNetworks adNetworks) {
                events.append(slot).append(":loaded;");
            }

            @Override
            public void OnLoadFail() {
                events.append(slot).append(":fail;");
            }

            @Override
            public void OnCloseAds() {
                events.append(slot).append(":close;");
            }
        };
    }

    @Test
    public void nativeSlotsFallBackFromFacebookToAdMobAndStayEmpty() {
        LinearLayout menu = new LinearLayout(activity);
        LinearLayout myVideo = new LinearLayout(activity);
        AdManager.getInstance().createAdvancedAndAddView(activity, menu,
                CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(activity),
                CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(activity),
                AdSizeAdvanced.HEIGHT_300DP, record("menu"), "menu");
        AdManager.getInstance().createAdvancedAndAddView(activity, myVideo,
                CustomLayoutAdvanced.getAdMobView100dp(activity), CustomLayoutAdvanced.getFacebookView100dp(activity),
                AdSizeAdvanced.HEIGHT_100DP, record("myVideo"), "myVideo");
        // Six seconds of looper time lets the posted loads, timeouts and fallbacks run to their
        // end.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

        String log = events.toString();
        assertTrue(log, log.contains("stackFailed;") && log.contains("menu:fail;") && log.contains("myVideo:fail;"));
        // "loaded" matches both "stackLoaded;" and any "slot:loaded;", so this one check rules out
        // every success.
        assertFalse(log, log.contains("loaded"));
        assertEquals(0, menu.getChildCount());
        assertEquals(0, myVideo.getChildCount());
        // A failed ad must not close the screen it was placed on.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bannerFallsBackFromFacebookToAdMobAndStaysEmpty() {
        LinearLayout banner = new LinearLayout(activity);
        AdManager.getInstance().createBanner(activity, banner, AdSizeBanner.HEIGHT_ADAPTIVE_BANNER, record("banner"), "crop");
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

        // endsWith requires the failure to be the last event logged, with nothing after it.
        assertTrue(events.toString(), events.toString().endsWith("banner:fail;"));
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void eachFailedLayoutBannerCollapsesItsOwnLayout() {
        LinearLayout first = new LinearLayout(activity);
        LinearLayout second = new LinearLayout(activity);
        // A fixed 100 px height lets the test see a collapse to 0.
        first.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        second.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        AdMobAd.getInstance().addAdView_For_LayoutView(activity, first, KeyAds.KEY_ADMOB_BANNER, false);
        AdMobAd.getInstance().addAdView_For_LayoutView(activity, second, KeyAds.KEY_ADMOB_BANNER, false);
        ShadowLooper.idleMainLooper();

        // Both layouts are checked, so a failure that collapsed only one of the two layouts would
        // be caught.
        for (LinearLayout layout : new LinearLayout[]{first, second}) {
            assertEquals(0, layout.getLayoutParams().height);
            // Child 0 is the ad view that was added to the layout; it must be hidden as well as
            // the layout shrunk.
            assertEquals(View.GONE, layout.getChildAt(0).getVisibility());
        }
    }

    @Test
    public void interstitialWithNothingLoadedClosesSoNavigationGoesOn() {
        AdManager.getInstance().initInterstitialAd(activity);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // With nothing loaded, the Facebook interstitial must not be marked as ready to show.
        assertFalse(AdManager.getInstance().isShowInterstitialFacebook());

        // Showing with no ad must still call OnCloseAds, because callers continue their navigation
        // from the close callback.
        AdManager.getInstance().showInterstitialAd(record("full"));
        ShadowLooper.idleMainLooper();
        assertTrue(events.toString(), events.toString().endsWith("full:close;"));
    }

    private MyRewardedVideoAdListenerShorted rewardListener() {
        return new MyRewardedVideoAdListenerShorted() {
            @Override
            public void onRewarded() {
                events.append("rewarded;");
            }

            @Override
            public void onFailed() {
                events.append("rewardFailed;");
            }

            @Override
            public void onAdClosed() {
                events.append("rewardClosed;");
            }
        };
    }

    @Test
    public void rewardedVideoWithNoAdEndsInOnFailed() {
        ManagerRewardedVideoAd.getInstance()
                .init(activity, KeyAds.KEY_ADMOB_REWARDED, KeyAds.KEY_FACEBOOK_REWARDED, false)
                .showRewardedVideo(rewardListener());
        // Ten seconds covers the load attempts on both networks before the failure is reported.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(events.toString(), events.toString().contains("rewardFailed;"));
        // "rewardFailed;" does not contain "rewarded;", so this check fails only if onRewarded was
        // called.
        assertFalse(events.toString().contains("rewarded;"));
    }

    @Test
    public void facebookRewardedVideoClosedEarlyAfterACompletedOneIsNotRewarded() {
        // onDestroy is called before init so that the ad state left by earlier tests does not
        // carry into this one.
        ManagerRewardedVideoAd.getInstance().onDestroy(activity);
        ManagerRewardedVideoAd manager = ManagerRewardedVideoAd.getInstance()
                .init(activity, KeyAds.KEY_ADMOB_REWARDED, KeyAds.KEY_FACEBOOK_REWARDED, false);
        manager.showRewardedVideo(rewardListener());
        com.facebook.ads.RewardedVideoAd completed = manager.getRewardedVideoFacebook();
        completed.getAdListener().onRewardedVideoCompleted();
        completed.getAdListener().onRewardedVideoClosed();

        com.facebook.ads.RewardedVideoAd reloaded = manager.getRewardedVideoFacebook();
        reloaded.getAdListener().onRewardedVideoClosed();
        assertEquals("rewarded;rewardClosed;", events.toString());
        // The ad must be a new object after the close; if it were the same object, the second
        // close would reuse the completed one.
        assertNotSame(completed, reloaded);
    }

    @Test
    public void adMobOnlyRewardedVideoStopsReloadingWhenNoAdFills() {
        ManagerRewardedVideoAd.getInstance().onDestroy(activity);
        ManagerRewardedVideoAd manager = ManagerRewardedVideoAd.getInstance()
                .init(activity, KeyAds.KEY_ADMOB_REWARDED, KeyAds.KEY_FACEBOOK_REWARDED, false).setOnlyAdmobAd();
        manager.startLoadingAds();
        // Runs at most 20 main-looper tasks one by one, stopping as soon as the AdMob ad is gone,
        // so a reload loop with no end cannot hang the test.
        for (int i = 0; i < 20 && manager.getRewardedVideoAdmob() != null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNull(manager.getRewardedVideoAdmob());
    }

    @Test
    public void interstitialTimerAllowsShowingOnlyAfterItsInterval() {
        InterstitialAdTimer timer = InterstitialAdTimer.getInstance();
        // The timer is a singleton, so resetTime clears any state left by other tests before the
        // first check.
        timer.init(20000);
        timer.resetTime();
        assertTrue(timer.canbeShown());

        timer.start();
        // At 19 of the 20 seconds the timer is still running and showing is refused; at 21 seconds
        // it has stopped and showing is allowed.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertTrue(timer.isRunning());
        assertFalse(timer.canbeShown());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(timer.isRunning());
        assertTrue(timer.canbeShown());
    }
}

/*
 * Shows the splash logo, records launch and retention events, and settles which navigate ad to use
 * before moving on to the menu screen. onCreate starts loading ads, then calls loadDataNavigateAd.
 * That either requests a fresh ad or, when one is cached, calls checkFirebase, which compares a
 * remote-config counter with the stored one to choose between the network and the cache.
 * Navigation runs separately: with a network it waits on the countdown timer, and without one it
 * waits 800 ms. The boolean fields are shared between callbacks that may run in either order.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.FirebaseConstants;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.statics.SCREEN;
import com.AldaRen.ValentineVideoMaker.videoslideshow.utils.AppUtils;
import com.privoza.firebasetrackerlib.FirebaseCache;
import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.RemoteConfigUtils;
import com.privoza.firebasetrackerlib.TimeoutUtils;
import com.privoza.firebasetrackerlib.TrackActions;
import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import dg.facebook.OnFacebookStackLoadListener;

import java.util.Date;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilActivity;
import mylibsutil.util.UtilLib;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadingActivity extends BaseActivity {

    private final String TAG = "LoadingActivity";
    @BindView(R.id.image_logo)
    ImageView logo;

    /**
     * Kept so that the tick handler and onDestroy can cancel the countdown.
     */
    private CountDownTimer timer = null;
    /**
     * Set by the ad-stack listener; lets the countdown leave early as soon as it is true.
     */
    private boolean isLoadFbStackDone = false;
    /**
     * Set in nextMenuActivity so that later ticks do not start the menu a second time.
     */
    private boolean isNextActivity = false;
    /**
     * timeout and isCompleted are a pair of flags. Whichever of the remote-config fetch and the
     * timeout runnable finishes first sets its flag, and the other then skips its own cache or
     * network work.
     */
    private boolean timeout = false;
    private boolean isCompleted = false;

    private TimeoutUtils timeoutUtils;
    private FirebaseUtils firebaseUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UtilActivity.requestFullScreen(this);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);

        timeoutUtils = TimeoutUtils.newInstance();
        firebaseUtils = FirebaseUtils.getInstance(this);

        // Seeds the interstitial timer with the last interval stored from remote config, or the
        // app default. This keeps the interval known before any fetch finishes.
        InterstitialAdTimer.getInstance().init(getLastTimerCached());

        initAds(new OnFacebookStackLoadListener() {
            @Override
            public void onLoaded() {
                L.e(TAG, "OnFacebookStackLoadListener > onLoaded");
                isLoadFbStackDone = true;
            }

            @Override
            public void onFailed() {
                L.e(TAG, "OnFacebookStackLoadListener > onFailed");
                isLoadFbStackDone = false;
            }
        });

        loadDataNavigateAd();

        SCREEN.init(this);
        int w = SCREEN.width;
        // Keeps the logo at a fixed 720:283 width-to-height ratio; for example, a width of 1080
        // gives 283*1080/720 = 424 after integer division.
        int h = 283 * w / 720;
        logo.getLayoutParams().width = w;
        logo.getLayoutParams().height = h;

        firebaseUtils.setAction(TrackActions.APP_OPEN, null);

        FirebaseCache cache = FirebaseCache.getInstance();
        cache.setOpenApp();
        // The count is read after setOpenApp, so the first launch sees 1. Events fire only on
        // exactly the 5th and 10th launch.
        int openApp = cache.getOpenApp();

        if (openApp == 1) {
            cache.setFirstTimeOpen();
        } else if (openApp == 5) {
            firebaseUtils.setAction(TrackActions.OPEN_APP_5_TIMES, null);
        } else if (openApp == 10) {
            firebaseUtils.setAction(TrackActions.OPEN_APP_10_TIMES, null);
        }

        long currentTimeMillis = System.currentTimeMillis();
        long openFirstTime = cache.getOpenFirstTime();
        // Uses whole days since the first open, so KEEP_APP_5_DAYS fires only on launches that
        // fall inside the sixth 24-hour window.
        int days = getTotalDay(new Date(openFirstTime), new Date(currentTimeMillis));
        if (days == 5) {
            firebaseUtils.setAction(TrackActions.KEEP_APP_5_DAYS, null);
        }

        if (L.isDEBUG()) {
            AppUtils.genKeyHashFacebook(this);
        }

        boolean isFirstOpenApp = SharePrefUtils.getBoolean(AppConst.SHARF_FIRST_OPEN_APP, true);

        // With a network, the countdown waits for the ad stack. Offline there is nothing to wait
        // for, so only a short fixed delay is used.
        if (UtilLib.getInstance().haveNetworkConnection(LoadingActivity.this)) {
            gotoMainWithDelayTime(isFirstOpenApp);
        } else {
            UtilLib.getInstance().handlerDelay(new IHandler() {
                @Override
                public void doWork() {
                    nextScreen(isFirstOpenApp);
                }
            }, 800);
        }
    }

    private void gotoMainWithDelayTime(final boolean isFirstOpenApp) {

        // Ticks every 500 ms for up to 3.5 s. This gives the ad stack at most that long before the
        // menu is opened anyway.
        timer = new CountDownTimer(3500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isLoadFbStackDone && !isNextActivity) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (timer != null) {
                                timer.cancel();
                            }
                            nextScreen(isFirstOpenApp);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                L.d(TAG, "TIMER STICK: DONE => ");

                if (!isLoadFbStackDone || !isNextActivity) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nextScreen(isFirstOpenApp);
                        }
                    });
                }
            }
        };

        timer.start();
    }

    private int getTotalDay(Date openDate, Date currentDate) {
        // Integer division truncates the result. For example, 4.9 days of elapsed millis gives 4,
        // and a first-open time later than now gives a negative count.
        int days = (int) ((currentDate.getTime() - openDate.getTime()) / getDayMillis());
        L.d("APP", "NOTIFICATION DAYS: " + days);
        return days;
    }

    private void nextScreen(boolean isFirstOpenApp) {
        // The flag is inverted, so the full-screen dialog is asked for only when this is not the
        // first open.
        nextMenuActivity(!isFirstOpenApp);
    }

    private void nextMenuActivity(boolean isShowFullDialog) {

        isNextActivity = true;

        Intent intentMenu = new Intent(LoadingActivity.this, MenuActivity.class);
        // MenuActivity reads this extra to decide whether to show the full-screen house ad dialog.
        intentMenu.putExtra(AppConst.BUNDLE_KEY_IS_SHOW_FULL_DIALOG_AD_HOUSE, isShowFullDialog);

        startActivity(intentMenu);
        // finish() removes the splash from the back stack, so Back from the menu does not return
        // here.
        finish();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending tick or finish from starting the menu after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Used when the remote counter is unchanged, the fetch fails, or the fetch times out. With no
     * cached JSON it falls back to the network, or to initAd(null) when offline.
     */
    private void loadDataFromCache() {
        String cacheAd = getCacheAd();

        if (TextUtils.isEmpty(cacheAd)) {
            if (UtilLib.getInstance().haveNetworkConnection(LoadingActivity.this)) {
                requestNavigateAd();
            } else {
                initAd(null);
            }
        } else {

            L.d(TAG, "LOAD [NAVIGATE AD] FROM CACHED");
            // The cached JSON is the ad written by getCurrentCountryISO, so it already carries the
            // country ISO.
            Advertisement ads = new Gson().fromJson(cacheAd, Advertisement.class);

            if (ads != null) {
                L.d(TAG, "LOCAL CACHED: " + ads.getLocal());
            }

            initAd(ads);
        }
    }

    private void loadDataNavigateAd() {
        String cacheAd = getCacheAd();

        // A missing cache counts as a first load. The reload counter is stored as 1, the same
        // default getLastCached returns, so a later remote value of 1 keeps using the cache.
        if (TextUtils.isEmpty(cacheAd)) {
            if (UtilLib.getInstance().haveNetworkConnection(LoadingActivity.this)) {
                cachedReloadNavigateAd(1);
                requestNavigateAd();
            } else {
                initAd(null);
            }
        } else {
            checkFirebase();
        }
    }

    private void checkFirebase() {
        // Both flags are reset before the fetch and the timeout are started, so that their race
        // begins from a clean state.
        timeout = false;
        isCompleted = false;

        final int lastCached = getLastCached();
        L.d(TAG, "LAST CHANGED: " + lastCached);

        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, FirebaseConstants.getDefaultValues());

        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Does nothing if the timeout runnable has already fallen back to the
                        // cache.
                        if (!timeout) {
                            isCompleted = true;
                            int times;
                            frc.activate();

                            if (task.isSuccessful()) {

                                times = (int) frc.getLong(FirebaseConstants.FBASE_NAVIGATE_AD);
                                int timerShowFull = (int) frc.getLong(FirebaseConstants.FBASE_KEY_TIMER_SHOW_FULL);

                                L.d(TAG, "TIMES CHANGED: " + times);

                                // Zero and the app default are both ignored. Any other value
                                // reconfigures the interstitial timer now and is stored, so the
                                // next launch starts with it.
                                if (timerShowFull != AppConst.TIME_TO_SHOW_FB_FULL && timerShowFull != 0) {
                                    L.d(TAG, ">> TIMER Full Changed");

                                    InterstitialAdTimer.getInstance().init(timerShowFull);
                                    cachedReloadTimerShowFullAd(timerShowFull);
                                }

                                // The remote counter acts as a version number. For example, stored
                                // 1 and remote 2 means the new value is stored and the ad is
                                // fetched again; on the next launch both are 2, so the cache is
                                // used.
                                if (times != lastCached) {
                                    L.d(TAG, ">> REQUEST NEW...");

                                    cachedReloadNavigateAd(times);
                                    requestNavigateAd();
                                } else {
                                    loadDataFromCache();
                                }
                            } else {
                                L.d(TAG, "Task UNSUCCESSFUL: ");
                                loadDataFromCache();
                            }
                        }
                    }
                });

        timeoutUtils.run(new Runnable() {
            @Override
            public void run() {
                // If the fetch already finished, this clears timeout; otherwise it marks the
                // timeout so that a late fetch result is dropped.
                if (!isCompleted) {
                    timeout = true;
                    L.d(TAG, "TIMES OUT");
                    loadDataFromCache();
                } else {
                    timeout = false;
                }
            }
        });
    }

    private void getCurrentCountryISO(final Advertisement ad) {
        getWebService().getLocalISO(AppConst.URL_COUNTRY_ISO)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        L.d(TAG, "ISO: " + response.body());

                        // The ad is published again and cached only once it has the ISO value, so
                        // the cache never holds an ad without one.
                        if (ad != null) {
                            ad.setLocal(response.body());
                            AdManager.getInstance().setAdvertisement(ad);

                            setCacheAd(new Gson().toJson(ad));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failed ISO lookup clears the ad in AdManager, even though initAd
                        // already received the network result.
                        AdManager.getInstance().setAdvertisement(null);
                    }
                });
    }

    private void requestNavigateAd() {
        L.d(TAG, "requestNavigateAd...");

        getWebService().getNavigateAds(getPackageName())
                .enqueue(new NetworkCallback<NetResponse<Advertisement>>() {

                    @Override
                    public void onSuccess(NetResponse<Advertisement> response) {
                        Advertisement advertisement = response.getData().getAdvertisement();

                        L.d(TAG, "RESULT: " + advertisement);
                        // The ad is passed on right away without the ISO; getCurrentCountryISO
                        // then adds the country and caches it.
                        initAd(advertisement);

                        getCurrentCountryISO(advertisement);
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        L.d(TAG, "GET FAILED: " + error.getMessage());
                        // A failed request passes null, so the flow continues without a navigate
                        // ad.
                        initAd(null);
                    }
                });
    }

    // region CACHED
    private void setCacheAd(String json) {
        SharePrefUtils.putString(AppConst.SHARE_PREFS_CACHE_NAVIGATE_APP, json);
    }

    private String getCacheAd() {
        // An empty string is the "not cached" marker that loadDataNavigateAd and loadDataFromCache
        // check for.
        return SharePrefUtils.getString(AppConst.SHARE_PREFS_CACHE_NAVIGATE_APP, "");
    }

    private int getLastCached() {
        // chua check ==> mac dinh load lan dau
        return SharePrefUtils.getInt(AppConst.SHARF_RELOAD_NAVIGATE_AD, 1);
    }

    private void cachedReloadNavigateAd(int timerReload) {
        SharePrefUtils.putInt(AppConst.SHARF_RELOAD_NAVIGATE_AD, timerReload);
    }

    private void cachedReloadTimerShowFullAd(int timerReload) {
        SharePrefUtils.putInt(AppConst.SHARF_RELOAD_TIMER_SHOW_FULL_AD, timerReload);
    }

    private int getLastTimerCached() {
        return SharePrefUtils.getInt(AppConst.SHARF_RELOAD_TIMER_SHOW_FULL_AD, AppConst.TIME_TO_SHOW_FB_FULL);
    }
    // endregion

    private long getDayMillis() {
        // 86,400,000 ms fits in an int before being widened to long.
        return 24 * 60 * 60 * 1000;
    }
}

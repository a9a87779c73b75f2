/*
 * Base activity that makes every screen full-screen, sets up the shared AdManager singleton with
 * AdMob and Facebook ad keys, and offers fragment and service helpers to subclasses. initAds
 * builds the key set from KeyAds constants, or from fixed test IDs when the manager reports test
 * mode, then starts loading a Facebook ad stack. initAd must come after initAds: it reads the
 * stored KeyAdParameter and swaps in Facebook keys from a remote Advertisement that differ from
 * the built-in ones. Fragment helpers all route through operatorTransaction and tag fragments by
 * their class simple name, so lookups and pops by class only find fragments added through these
 * helpers.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.KeyAds;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.ie.Service;
import com.AldaRen.ValentineVideoMaker.videoslideshow.statics.SCREEN;
import com.privoza.firebasetrackerlib.GoogleAnalyticsUtils;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.network.RestClient;

import dg.admob.AdMobAd;
import dg.admob.AdMobAdConfig;
import dg.facebook.OnFacebookStackLoadListener;

import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.ViewUtils;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so subclasses should
        // call super.onCreate before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Setting the navigation bar colour needs API 21 (Lollipop); the guard skips it on older
        // devices.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.LOLLIPOP)
            this.getWindow().setNavigationBarColor(getResources().getColor(R.color.color_navigation));
        SCREEN.init(this);
    }

    /**
     * Rebuilds the ad configuration from scratch on each call; the listener is handed on to the
     * Facebook stack load at the end.
     */
    protected void initAds(OnFacebookStackLoadListener onFacebookStackLoadListener) {
        KeyAds.init(this);
        // Clears any earlier manager state so keys from a previous setup do not survive.
        AdManager.clear();
        AdManager.getInstance().setTestAd(false);
        AdManager.getInstance().setAdvanced(true);
        AdMobAd.getInstance().setIsShow(true);
        KeyAdMobParameter keyAdMobParameter = new KeyAdMobParameter();
        // The test branch uses fixed literal unit IDs, and the same isTestAd check picks the
        // Facebook keys and the AdMob app ID below, so all three stay in step.
        if (AdManager.getInstance().isTestAd()) {
            keyAdMobParameter.setKEY_ADMOB_BANNER("ca-app-pub-3940256099942544/6300978111");
            keyAdMobParameter.setKEY_ADMOB_FULL("ca-app-pub-3940256099942544/1033173712");
            keyAdMobParameter.setKEY_ADMOB_ADVANCED("ca-app-pub-3940256099942544/2247696110");
            keyAdMobParameter.setKEY_ADMOB_REWARD("ca-app-pub-3940256099942544/5224354917");
        } else {
            keyAdMobParameter.setKEY_ADMOB_BANNER(KeyAds.KEY_ADMOB_BANNER);
            keyAdMobParameter.setKEY_ADMOB_FULL(KeyAds.KEY_ADMOB_FULL_BANNER);
            keyAdMobParameter.setKEY_ADMOB_ADVANCED(KeyAds.KEY_ADMOB_ADVANCED);
            keyAdMobParameter.setKEY_ADMOB_REWARD(KeyAds.KEY_ADMOB_REWARDED);
        }
        KeyFacebookParameter keyFacebookParameter = new KeyFacebookParameter();
        if (AdManager.getInstance().isTestAd()) {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_FULL("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_REWARD("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_BANNER_NATIVE("YOUR_PLACEMENT_ID");
        } else {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER(KeyAds.KEY_FACEBOOK_BANNER);
            keyFacebookParameter.setKEY_FACEBOOK_FULL(KeyAds.KEY_FACEBOOK_FULL);
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED(KeyAds.KEY_FACEBOOK_ADVANCED);
            keyFacebookParameter.setKEY_FACEBOOK_REWARD(KeyAds.KEY_FACEBOOK_REWARDED);
            keyFacebookParameter.setKEY_FACEBOOK_BANNER_NATIVE(KeyAds.KEY_FACEBOOK_NATIVE_BANNER);
        }
        // AdMob and Facebook keys are stored together; initAd later reads this object back and
        // replaces it.
        AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(keyAdMobParameter, keyFacebookParameter));
        AdManager.getInstance().setShowFull(true);
        AdManager.getInstance().setShowAdvanced(true);
        AdManager.getInstance().setShowBanner(true);
        if (AdManager.getInstance().isTestAd()) {
            AdMobAdConfig.initAdMob(this, "ca-app-pub-3940256099942544~3347511713");
        } else {
            AdMobAdConfig.initAdMob(this, KeyAds.ID_ADMOB);
        }
        // Requests AppConst.NUM_REQUEST_FB_AD_FIRST Facebook ads up front, so this must run after
        // the keys above are set.
        AdManager.getInstance().loadingFacebookAdStack(this, AppConst.NUM_REQUEST_FB_AD_FIRST, onFacebookStackLoadListener);
    }

    /**
     * With a null advertisement or in test mode, the advertisement is only stored and the keys
     * stay as initAds left them.
     */
    protected void initAd(Advertisement advertisement) {
        AdManager.getInstance().setAdvertisement(advertisement);
        if (advertisement != null && !AdManager.getInstance().isTestAd()) {
            KeyAdParameter keyAdParameter = AdManager.getInstance().getKeyAdParameter();
            KeyFacebookParameter keyFacebookParameter = keyAdParameter.getKeyFacebookParameter();
            // Each remote key is compared with the built-in KeyAds constant, not with the key now
            // stored, so a remote key that equals the default counts as unchanged.
            boolean isBannerChanged = isAdsChanged(advertisement.getFbAdsBanner(), KeyAds.KEY_FACEBOOK_BANNER);
            boolean isFullChanged = isAdsChanged(advertisement.getFbAdsFull(), KeyAds.KEY_FACEBOOK_FULL);
            boolean isNativeChanged = isAdsChanged(advertisement.getFbAdsNative(), KeyAds.KEY_FACEBOOK_ADVANCED);
            boolean isBannerNativeChanged = isAdsChanged(advertisement.getFbAdsNativeBanner(), KeyAds.KEY_FACEBOOK_NATIVE_BANNER);
            boolean isRewardedChanged = isAdsChanged(advertisement.getFbAdsRewarded(), KeyAds.KEY_FACEBOOK_REWARDED);
            if (isBannerChanged) {
                L.d(TAG, "FACEBOOK [KEY BANNER]: CHANGED");
                keyFacebookParameter.setKEY_FACEBOOK_BANNER(advertisement.getFbAdsBanner());
            }
            if (isFullChanged) {
                L.d(TAG, "FACEBOOK [KEY FULL]: CHANGED");
                keyFacebookParameter.setKEY_FACEBOOK_FULL(advertisement.getFbAdsFull());
            }
            if (isNativeChanged) {
                L.d(TAG, "FACEBOOK [KEY NATIVE]: CHANGED");
                keyFacebookParameter.setKEY_FACEBOOK_ADVANCED(advertisement.getFbAdsNative());
            }
            if (isBannerNativeChanged) {
                L.d(TAG, "FACEBOOK [KEY NATIVE BANNER]: CHANGED");
                keyFacebookParameter.setKEY_FACEBOOK_BANNER_NATIVE(advertisement.getFbAdsNativeBanner());
            }
            if (isRewardedChanged) {
                L.d(TAG, "FACEBOOK [KEY REWARDED]: CHANGED");
                keyFacebookParameter.setKEY_FACEBOOK_REWARD(advertisement.getFbAdsRewarded());
            }

            // A new KeyAdParameter is set only when at least one key differed; it keeps the
            // current AdMob keys and carries the updated Facebook keys.
            boolean isResetKeys = isBannerChanged || isFullChanged ||
                    isNativeChanged || isBannerNativeChanged || isRewardedChanged;
            if (isResetKeys) {
                L.d(TAG, "FACEBOOK: RESET KEYS...");
                AdManager.getInstance().setKeyAdParameter(
                        new KeyAdParameter(keyAdParameter.getKeyAdMobParameter(), keyFacebookParameter));
            }
        }
    }

    /**
     * A blank remote key never counts as a change. For example, ("abc", "abc") gives false, ("",
     * "abc") gives false, and ("xyz", "abc") gives true.
     */
    private boolean isAdsChanged(String ads, String rawAds) {
        return !ExtraUtils.isBlank(ads) && !ads.equals(rawAds);
    }

    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public Service getCustomService() {
        return (Service) RestClient.getInstance(Service.class).getCustomService();
    }

    /**
     * Returns null unless a fragment was added with the tag generateTag gives for this class.
     */
    public Fragment getFragmentInBackStack(Class<? extends Fragment> fragmentClass) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = generateTag(fragmentClass);
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Flag 0 pops every entry above the one named by the tag and keeps that entry;
     * executePendingTransactions makes the pop finish before the method returns.
     */
    public void popFragment(Class<? extends Fragment> fragment) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = generateTag(fragment);
        // If no back-stack entry has this name, nothing is popped.
        fm.popBackStack(tag, 0);
        fm.executePendingTransactions();
    }

    /**
     * The container id 0 is not used, because the REMOVE case ignores it.
     */
    public void removeFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
    }

    /**
     * android.R.id.content is the activity's root content view, so the fragment replaces whatever
     * fragment sits there.
     */
    public void addFragmentToRootContent(Fragment fragment, BackStack backStack) {
        addFragment(android.R.id.content, fragment, backStack);
    }

    public void addFragment(int containerViewId, Fragment fragment, BackStack backStack) {
        operatorTransaction(containerViewId, fragment, Transaction.REPLACE, backStack);
    }

    /**
     * Unlike addFragment, this adds on top of the fragments already in the container instead of
     * replacing them.
     */
    public void addFragment1(int containerViewId, Fragment fragment, BackStack backStack) {
        operatorTransaction(containerViewId, fragment, Transaction.ADD, backStack);
    }

    public void showDialog(DialogFragment dialogFragment) {
        // Dialogs are tagged with the canonical name, not generateTag's simple name, so
        // getFragmentInBackStack will not find them; use getFragment with the canonical name.
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getCanonicalName());
    }

    public Fragment getFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentByTag(tag);
    }

    public Fragment getFragmentById(int id) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentById(id);
    }

    /**
     * Fragment classes with the same simple name in different packages share a tag, so lookups and
     * pops cannot tell them apart.
     */
    public String generateTag(Class<? extends Fragment> fragmentClass) {
        return fragmentClass.getSimpleName();
    }

    public void operatorTransaction(int containerViewId, Fragment fragment, Transaction transaction, BackStack backStack) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = generateTag(fragment.getClass());
        // POP_BACK_STACK pops this fragment's named entry and every entry above it and returns at
        // once, ignoring the transaction type and container.
        if (backStack == BackStack.POP_BACK_STACK) {
            fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Transaction.NONE matches no case, so only the back-stack entry, if asked for, is
        // committed.
        switch (transaction) {
            case REPLACE:
                ft.replace(containerViewId, fragment, tag);
                break;
            case ADD:
                ft.add(containerViewId, fragment, tag);
                break;
            case REMOVE:
                ft.remove(fragment);
                break;
        }
        if (backStack == BackStack.ADD_TO_BACK_STACK) {
            // The back-stack entry is named with the same tag, which is what lets popFragment and
            // POP_BACK_STACK find it later.
            ft.addToBackStack(tag);
        }
        // commit is asynchronous, so the fragment is not yet attached when this returns, and it
        // throws IllegalStateException if called after the activity's state has been saved.
        ft.commit();
    }

    public enum Transaction {NONE, ADD, REPLACE, REMOVE}

    public enum BackStack {NONE, ADD_TO_BACK_STACK, POP_BACK_STACK}

    protected void onResume() {
        super.onResume();
        // Sends a tracker on every resume, not only on first creation.
        GoogleAnalyticsUtils.getInstance().sendTracker();
    }

    protected void onDestroy() {
        // Clears view references tied to this activity before the platform tears it down.
        ViewUtils.clearActivity(this);
        super.onDestroy();
    }
}

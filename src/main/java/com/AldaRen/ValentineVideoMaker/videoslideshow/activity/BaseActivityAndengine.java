/*
 * Base activity on top of the andengine BaseGame: it sets up a fullscreen window, configures ad
 * keys, prompts for app updates, fixes photo bitmaps and routes fragment changes. initAds builds
 * the AdMob and Facebook key sets and stores them in the AdManager singleton. initAd later reads
 * those stored keys, so it expects initAds to have run first, and replaces Facebook keys with
 * server values. All fragment helpers go through operatorTransaction, which tags each fragment
 * with its simple class name. That tag is also the back-stack name popFragment uses.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.libs.andengine.BaseGame;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.KeyAds;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.utils.AppUtils;
import com.privoza.firebasetrackerlib.GoogleAnalyticsUtils;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.model.AppInfo;
import com.privoza.networklibs.core.network.RestClient;

import dg.admob.AdMobAd;
import dg.admob.AdMobAdConfig;

import java.io.IOException;
import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;
import mylibsutil.util.ViewUtils;

public class BaseActivityAndengine extends BaseGame {

    /**
     * Log tag for the debug lines written when server ad keys replace the bundled ones.
     */
    private static final String TAG = "BaseActivityAndengine";

    /**
     * Chooses which FragmentTransaction operation operatorTransaction applies; NONE applies none.
     */
    public enum Transaction {
        NONE,
        ADD,
        REPLACE,
        REMOVE
    }

    /**
     * ADD_TO_BACK_STACK records the transaction under the fragment's tag; POP_BACK_STACK makes
     * operatorTransaction pop and return without building a transaction.
     */
    public enum BackStack {
        NONE,
        ADD_TO_BACK_STACK,
        POP_BACK_STACK
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // Runs before super.onCreate, since window features have to be requested before any
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(pSavedInstanceState);
        // setNavigationBarColor exists only from Lollipop (API 21) on, so older devices keep the
        // default bar color.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_navigation));
        }
    }

    protected void initAds() {
        KeyAds.init(this);
        AdManager.clear();
        AdManager.getInstance().setTestAd(false);
        AdManager.getInstance().setAdvanced(true);
        AdMobAd.getInstance().setIsShow(true);

        KeyAdMobParameter keyAdMobParameter = new KeyAdMobParameter();
        // This isTestAd check and the two below choose between fixed placement IDs and the
        // production keys held in KeyAds.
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

        // AdMob and Facebook keys are stored together as one KeyAdParameter, which initAd later
        // reads and may replace.
        AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(keyAdMobParameter, keyFacebookParameter));

        AdManager.getInstance().setShowFull(true);
        AdManager.getInstance().setShowAdvanced(true);
        AdManager.getInstance().setShowBanner(true);
        if (AdManager.getInstance().isTestAd()) {
            AdMobAdConfig.initAdMob(this, "ca-app-pub-3940256099942544~3347511713");
        } else {
            AdMobAdConfig.initAdMob(this, KeyAds.ID_ADMOB);
        }
        // Starts preloading Facebook ads; AppConst.NUM_REQUEST_FB_AD_FIRST sets how many are
        // requested.
        AdManager.getInstance().loadingFacebookAdStack(this, AppConst.NUM_REQUEST_FB_AD_FIRST);
    }

    /**
     * Stores the server advertisement even when it is null or test mode is on, then returns early
     * in those cases. Otherwise it overrides only the Facebook keys whose server value is
     * non-blank and differs from the bundled KeyAds constant. For example, a blank fbAdsFull or an
     * fbAdsBanner equal to KEY_FACEBOOK_BANNER leaves that key as it was. AdMob keys are never
     * overridden here.
     */
    protected void initAd(Advertisement advertisement) {
        AdManager.getInstance().setAdvertisement(advertisement);
        if (advertisement == null || AdManager.getInstance().isTestAd()) {
            return;
        }
        KeyAdParameter keyAdParameter = AdManager.getInstance().getKeyAdParameter();
        KeyFacebookParameter keyFacebookParameter = keyAdParameter.getKeyFacebookParameter();

        boolean isFbBannerChanged = isAdsChanged(advertisement.getFbAdsBanner(), KeyAds.KEY_FACEBOOK_BANNER);
        boolean isFbFullChanged = isAdsChanged(advertisement.getFbAdsFull(), KeyAds.KEY_FACEBOOK_FULL);
        // The server's "native" key feeds the ADVANCED Facebook slot, not BANNER_NATIVE.
        boolean isFbAdvancedChanged = isAdsChanged(advertisement.getFbAdsNative(), KeyAds.KEY_FACEBOOK_ADVANCED);
        boolean isFbBannerNativeChanged = isAdsChanged(advertisement.getFbAdsNativeBanner(), KeyAds.KEY_FACEBOOK_NATIVE_BANNER);
        boolean isFbRewardedChanged = isAdsChanged(advertisement.getFbAdsRewarded(), KeyAds.KEY_FACEBOOK_REWARDED);

        if (isFbBannerChanged) {
            L.d(TAG,"FACEBOOK [KEY BANNER]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_BANNER(advertisement.getFbAdsBanner());
        }

        if (isFbFullChanged) {
            L.d(TAG,"FACEBOOK [KEY FULL]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_FULL(advertisement.getFbAdsFull());
        }

        if (isFbAdvancedChanged) {
            L.d(TAG,"FACEBOOK [KEY NATIVE]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED(advertisement.getFbAdsNative());
        }

        if (isFbBannerNativeChanged) {
            L.d(TAG,"FACEBOOK [KEY NATIVE BANNER]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_BANNER_NATIVE(advertisement.getFbAdsNativeBanner());
        }

        if (isFbRewardedChanged) {
            L.d(TAG,"FACEBOOK [KEY REWARDED]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_REWARD(advertisement.getFbAdsRewarded());
        }

        // The KeyAdParameter is rebuilt only when at least one Facebook key changed, and it keeps
        // the existing AdMob parameter.
        boolean reSetKey = false;
        if (isFbBannerChanged || isFbFullChanged || isFbAdvancedChanged || isFbBannerNativeChanged || isFbRewardedChanged) {
            reSetKey = true;
        }

        if (reSetKey) {
            L.d(TAG,"FACEBOOK: RESET KEYS...");
            AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(keyAdParameter.getKeyAdMobParameter(), keyFacebookParameter));
        }
    }

    /**
     * True when the server key is non-blank and not equal to the bundled one. The blank check runs
     * first, so equals is reached only for a non-blank value.
     */
    private boolean isAdsChanged(String adsKeyFromAPI, String adsKey) {
        return !ExtraUtils.isBlank(adsKeyFromAPI) && !adsKeyFromAPI.equals(adsKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the analytics tracker on every resume, not only on first launch.
        GoogleAnalyticsUtils.getInstance().sendTracker();
    }

    @Override
    protected void onDestroy() {
        // Clears this activity's views before the superclass tears the activity down.
        ViewUtils.clearActivity(this);
        super.onDestroy();
    }

    public void saveOpenApp() {
        // The timestamp is stored under SHARE_PREFS_LAST_OPEN_APP before the task service is
        // scheduled.
        SharePrefUtils.putLong(AppConst.SHARE_PREFS_LAST_OPEN_APP, System.currentTimeMillis());
        // one day in milliseconds
        AppUtils.startTaskService(this, 86400000L);
    }

    public void openDownloadApp(String packageName) {
        ExtraUtils.openMarket(this, packageName);
    }

    public void cacheData(String cacheMoreApps) {
        // Overwrites any earlier cached value under the same key.
        SharePrefUtils.putString(AppConst.SHARE_PREFS_MORE_APP, cacheMoreApps);
    }

    /**
     * Prompts only when the server versionCode is strictly greater than the installed one. A
     * forceUpdate of "yes" in any case, such as "YES", gives the forced dialog. Any other text
     * gives the optional one. A null appInfo does nothing.
     */
    public void updateApp(Activity activity, AppInfo appInfo) {
        if (appInfo != null) {
            if (appInfo.getVersionCode() > AppUtils.getVersionCode()) {
                boolean isForceUpdate = appInfo.getForceUpdate().equalsIgnoreCase("yes");
                showUpdateDialog(activity, appInfo.getUrlSwitch(), isForceUpdate);
            }
        }
    }

    /**
     * The click handler dismisses the dialog, then opens the store page for this app's package
     * when urlSwitch is blank, or the browser at urlSwitch otherwise. The dialogs are built on
     * this activity, while the handler opens links from the passed activity.
     */
    public void showUpdateDialog(Activity activity, String urlSwitch, boolean isForceUpdate) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (ExtraUtils.isBlank(urlSwitch)) {
                    ExtraUtils.openMarket(activity, getPackageName());
                } else {
                    ExtraUtils.openBrowser(activity, urlSwitch);
                }
            }
        };
        if (isForceUpdate) {
            AppUtils.showForceUpdateDialog(this, onClickListener);
        } else {
            AppUtils.showUpdateDialog(this, onClickListener, null);
        }
    }

    /**
     * Reads the EXIF orientation, treating a missing tag as normal, and rotates only for 90, 180
     * or 270. Any other value, or an IOException while reading the file, returns the input bitmap
     * unrotated.
     */
    public Bitmap autoRotateBitmap(Bitmap mBitmap, String mCurrentPhotoPath) {
        try {
            ExifInterface ei = new ExifInterface(mCurrentPhotoPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 90.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 180.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 270.0f);
            }
        } catch (IOException io) {
            io.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * Crops a centered square whose side is the shorter dimension. For example, 400x300 gives x
     * offset (400-300)/2 = 50 and a 300x300 result. A square input is returned as the same object,
     * and null returns null. The identity matrix means the crop is not scaled.
     */
    public Bitmap cropCenterBitmap(Bitmap bitmap) {
        Bitmap ret = null;
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            if (bitmap.getWidth() > bitmap.getHeight()) {
                ret = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true);
            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                ret = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth(), matrix, true);
            } else {
                ret = bitmap;
            }
        }
        return ret;
    }

    public String getLocale() {
        // Only the language code of the default locale, such as "en", with no country part.
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    /**
     * Pops the back stack down to the entry named by the fragment's class tag. Flag 0 keeps that
     * entry itself on the stack. The container id is unused on this path.
     */
    public void popFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.NONE, BackStack.POP_BACK_STACK);
    }

    /**
     * Removes the fragment without recording a back-stack entry.
     */
    public void removeFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
    }

    public void addFragmentToRootContent(Fragment fragment, BackStack backStack) {
        addFragment(android.R.id.content, fragment, backStack);
    }

    /**
     * Uses REPLACE rather than ADD, so any fragment already in the container is removed.
     */
    public void addFragment(int containerId, Fragment fragment, BackStack backStack) {
        operatorTransaction(containerId, fragment, Transaction.REPLACE, backStack);
    }

    /**
     * Tags the dialog with its canonical class name. An IllegalStateException from show, for
     * example after state is saved, is caught and logged, and the dialog is then not shown.
     */
    public void showDialog(DialogFragment dialogFragment) {
        if (dialogFragment == null) {
            return;
        }
        try {
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass()
                    .getCanonicalName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no fragment carries the tag.
     */
    public Fragment getFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * All instances of one fragment class share a tag, so tags tell fragments apart only by class.
     */
    public String generateTag(Class<? extends Fragment> clazz) {
        return clazz.getSimpleName();
    }

    public void operatorTransaction(int containerId, Fragment fragment, Transaction transaction, BackStack backStack) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = generateTag(fragment.getClass());

        if (backStack == BackStack.POP_BACK_STACK) {
            fm.popBackStack(tag, 0);
            // Makes the pop finish before returning, so callers see the updated fragment state at
            // once.
            fm.executePendingTransactions();
            return;
        }

        FragmentTransaction ft = fm.beginTransaction();
        switch (transaction) {
            // NONE commits an empty transaction, which can still add a back-stack entry if
            // ADD_TO_BACK_STACK is passed.
            case NONE:
                break;
            case ADD: {
                ft.add(containerId, fragment, tag);
                break;
            }
            case REPLACE: {
                ft.replace(containerId, fragment, tag);
                break;
            }
            case REMOVE: {
                ft.remove(fragment);
                break;
            }
            default:
                break;
        }
        if (backStack == BackStack.ADD_TO_BACK_STACK) {
            ft.addToBackStack(tag);
        }
        // Commits even after the activity's state is saved; such a change can be lost if the
        // activity is later restored.
        ft.commitAllowingStateLoss();
    }
}

/*
 * Shows a full-screen promotional banner for another app inside a dialog, taking banner data from
 * a JSON copy cached in shared preferences or from the network. When a cache exists, checkFirebase
 * races a Remote Config fetch against a TimeoutUtils delay: a changed reload counter forces a
 * fresh network request, while anything else falls back to the cache. The downloaded list is
 * filtered down to apps not yet installed, and the first remaining entry's image is loaded; the
 * dialog is then resized to that image's aspect ratio and animated in. Every exit path goes
 * through dismissDialog, which ends in dismiss, which cancels the pending timeout and notifies the
 * OnClickDialog listener.
 */
package com.raltavan.fragment;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.RemoteConfigUtils;
import com.privoza.firebasetrackerlib.TimeoutUtils;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.MoreAppFullBanner;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClientTimeout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.raltavan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class MoreAppFullBannerDialog extends DialogFragment {

    private static final String TAG = "MoreAppFullBannerDialog";
    /**
     * Static, so it is shared by all instances and outlives any single dialog; it is set once the
     * banner image is ready or the dialog is dismissed.
     */
    private static boolean isBack = false;
    private static final String SHARE_PREFS_FULL_BANNER_APP = "FULL_BANNER_APP";
    private static final String IS_FIRST_SHOW = "IS_FIRST_SHOW";
    private RelativeLayout layoutContent;
    private ImageView image;
    /**
     * Close button side length in pixels, computed in onStart and subtracted from the image size
     * in fillDataToList.
     */
    private int widthBtnClose = 0;
    /**
     * Dialog width in pixels, copied from the window params in onStart; it is the base for the
     * aspect-ratio height calculation.
     */
    private int widthLayoutContent = 0;
    /**
     * Set when the filtered list is empty, so dismissDialog will close the dialog even if it is
     * not yet visible.
     */
    private boolean isAllInstalled = false;
    private boolean running = false;
    /**
     * timeout and isCompleted are the two flags of the race in checkFirebase; whichever side sets
     * its flag first wins and the other side then does nothing.
     */
    private boolean timeout = false;
    private boolean isCompleted = false;
    private TimeoutUtils timeoutUtils;
    private FirebaseUtils firebaseUtils;
    private OnClickDialog mOnClick;
    private String KEY_RELOAD;
    private ProgressBar loadingMoreAppFullBanner;
    private ImageView btnClose;
    private HashMap<String, Object> DEFAULT_ID;

    /**
     * Returns null on the very first call, recording IS_FIRST_SHOW so that later calls go on to
     * the random draw; callers must handle a null result. Later calls create the dialog only when
     * getRandomIndex(0, 1) returns 0.
     */
    public static MoreAppFullBannerDialog newInstance(Bundle args) {
        boolean isFirstShow = SharePrefUtils.getBoolean(IS_FIRST_SHOW, false);
        if (!isFirstShow) {
            SharePrefUtils.putBoolean(IS_FIRST_SHOW, true);
            return null;
        }
        int random = UtilLib.getInstance().getRandomIndex(0, 1);
        if (random == 0) {
            return newInstanceOrigin(args);
        } else {
            return null;
        }
    }

    /**
     * Same gate as the one-argument version, but the upper bound of the random draw is the
     * caller's rate, so a larger rate lowers the chance of getting a dialog.
     */
    public static MoreAppFullBannerDialog newInstance(int rate, Bundle args) {
        boolean isFirstShow = SharePrefUtils.getBoolean(IS_FIRST_SHOW, false);
        if (!isFirstShow) {
            SharePrefUtils.putBoolean(IS_FIRST_SHOW, true);
            return null;
        }
        int random = UtilLib.getInstance().getRandomIndex(0, rate);
        if (random == 0) {
            return newInstanceOrigin(args);
        } else {
            return null;
        }
    }

    /**
     * Skips both the first-show gate and the random draw; args must carry KEY_RELOAD and
     * DEFAULT_ID, because onCreateView reads them without a null check.
     */
    public static MoreAppFullBannerDialog newInstanceOrigin(Bundle args) {
        MoreAppFullBannerDialog fragment = new MoreAppFullBannerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from onViewCreated, when getDialog() already exists, to drop the title bar and make
     * the window background transparent.
     */
    protected void setNoTitle() {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The back key is routed through dismissDialog, so it obeys the same visibility and
        // running checks as every other close path.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissDialog();
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the dialog as live; dismissDialog only acts while this is true, unless every app
        // is installed.
        running = true;
        DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The dialog takes 90% of the screen width. For example, a 1080 px wide screen gives
        // params.width = 972.
        params.width = (int) (width * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().getWindow().setAttributes(params);
        // The transparent background is set again here because setAttributes replaces the window
        // attributes set earlier.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The close button is a square 11% of the screen width: 1080 / 100 * 11 = 118.8, truncated
        // to 118. This relies on btnClose having been found in onCreateView, which runs before
        // onStart.
        widthBtnClose = (int) (width / 100f * 11f);
        btnClose.getLayoutParams().width = widthBtnClose;
        btnClose.getLayoutParams().height = widthBtnClose;

        widthLayoutContent = params.width;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        timeoutUtils = TimeoutUtils.newInstance();
        firebaseUtils = FirebaseUtils.getInstance(getActivity());
        // Both argument values are needed later: KEY_RELOAD names the Remote Config counter, and
        // DEFAULT_ID supplies the config defaults.
        KEY_RELOAD = getArguments().getString("KEY_RELOAD");
        DEFAULT_ID = (HashMap<String, Object>) getArguments().getSerializable("DEFAULT_ID");
        View view = inflater.inflate(R.layout.dialog_more_app_full_banner, container, false);
        layoutContent = view.findViewById(R.id.layoutContent);
        // The content stays hidden until the banner image has loaded and the layout has been
        // resized, so only the progress bar shows meanwhile.
        layoutContent.setVisibility(View.GONE);
        image = view.findViewById(R.id.image);
        loadingMoreAppFullBanner = view.findViewById(R.id.loadingMoreAppFullBanner);
        btnClose = view.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal waits for the scale-out animation to finish, in onAnimationEnd, so the
                // content visibly shrinks before the dialog closes.
                final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_out);
                layoutContent.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dismissDialog();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            }
        });
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNoTitle();
        loadAppFullBanner();
    }

    /**
     * With no cached JSON, the first network load records reload counter 1 and then fetches;
     * offline, it closes the dialog. With a cached copy, Remote Config decides whether that copy
     * is stale.
     */
    private void loadAppFullBanner() {
        String moreAppFullBanner = getFullBannerFromCached();
        if (TextUtils.isEmpty(moreAppFullBanner)) {
            boolean haveNetworkConnection = UtilLib.getInstance().haveNetworkConnection(getContext());
            if (haveNetworkConnection) {
                cachedReloadFullApp(1);
                getListMoreAppFullBanner();
            } else {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        dismissDialog();
                    }
                });
            }
        } else {
            checkFirebase();
        }
    }

    /**
     * Both flags are cleared before the fetch starts, because this dialog instance would otherwise
     * keep them from an earlier run.
     */
    private void checkFirebase() {
        timeout = false;
        isCompleted = false;
        // Read once, before the asynchronous fetch, so the callback compares against the stored
        // value as it was at the start; the default is 1.
        final int lastCached = getLastCached();
        L.d(TAG, "KEY: " + KEY_RELOAD);
        L.d(TAG, "LAST CHANGED: " + lastCached);
        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, DEFAULT_ID);
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // A late fetch result is ignored once the timeout has already loaded from
                        // cache, which prevents a second banner load.
                        if (!timeout) {
                            isCompleted = true;
                            frc
                                    .activate();
                            if (task.isSuccessful()) {
                                int timesReload = (int) frc.getLong(KEY_RELOAD);
                                L.d(TAG, "TIMES CHANGED: " + timesReload);
                                // Any difference triggers a reload, not only an increase. For
                                // example, stored 1 and remote 2 means the new value 2 is stored
                                // and the network is asked again; equal values use the cache.
                                boolean isReloadNew = (timesReload != lastCached);
                                if (isReloadNew) {
                                    L.d(TAG, ">> REQUEST NEW...");
                                    cachedReloadFullApp(timesReload);
                                    getListMoreAppFullBanner();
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

        // The timeout side of the race: if the fetch has not completed by the time TimeoutUtils
        // runs this, the cache is used and the fetch callback is shut out through timeout = true.
        timeoutUtils.run(new Runnable() {
            @Override
            public void run() {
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

    /**
     * Reads the same preference as getFullBannerFromCached. If it is empty, this falls back to the
     * network, or closes the dialog when offline, just like loadAppFullBanner.
     */
    private void loadDataFromCache() {
        String moreAppFullBanner = SharePrefUtils.getString(SHARE_PREFS_FULL_BANNER_APP, "");
        if (TextUtils.isEmpty(moreAppFullBanner)) {
            boolean haveNetworkConnection = UtilLib.getInstance().haveNetworkConnection(getContext());
            if (haveNetworkConnection) {
                getListMoreAppFullBanner();
            } else {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        dismissDialog();
                    }
                });
            }
        } else {
            L.d(TAG, "loadDataFromCache");
            fillDataToList(getAppNotInstalled(new Gson().fromJson(moreAppFullBanner, MoreAppFullBanner.class).
                    getMoreAppFullBanners()));
        }
    }

    /**
     * Only the language code of the default locale is sent to the server, for example "en" for an
     * English locale.
     */
    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * A new client is built on every call, with the argument 3 passed to RestClientTimeout.
     */
    public ApiService getWebService() {
        return RestClientTimeout.newInstance(3).getService();
    }

    /**
     * Does nothing once the fragment is detached, so late network or cache callbacks cannot touch
     * a dead UI.
     */
    private void fillDataToList(List<MoreAppFullBanner> listApps) {
        if (getActivity() != null && isAdded()) {
            if (listApps == null || listApps.isEmpty()) {
                // If all app was advertised is installed
                isAllInstalled = true;
                L.d(TAG, "ALL app was advertised is installed");
                dismissDialog();
                return;
            }

            // Only the first app that is not installed is shown; the order comes from the server
            // list.
            final MoreAppFullBanner appFullBanner = listApps.get(0);
            L.d(TAG, "ADS URL: " + appFullBanner.getUrlImage());
            ExtraUtils.displayImage(getContext(), appFullBanner.getUrlImage(), new IOnResourceReady() {
                @Override
                public void OnResourceReady(final Bitmap bitmap) {
                    try {
                        BitmapDrawable bg = new BitmapDrawable(getResources(), bitmap);
                        ExtraUtils.setBackgroundDrawable(image, bg);
                        // The bitmap is drawn as the view's background, so the source image is
                        // cleared to avoid drawing it twice.
                        image.setImageBitmap(null);

                        // Caculate new Height
                        int originWidth = bitmap.getWidth();
                        int originHeight = bitmap.getHeight();

                        int layoutContentWidth = widthLayoutContent;
                        // The height keeps the bitmap's aspect ratio at the dialog width. For
                        // example, a 600x400 bitmap at width 972 gives 972 * 400 / 600 = 648.
                        int layoutContentHeight = widthLayoutContent * originHeight / originWidth;

                        // Resize layout height
                        layoutContent.getLayoutParams().width = layoutContentWidth;
                        layoutContent.getLayoutParams().height = layoutContentHeight;

                        // The image is inset by the close button size on both axes. With the
                        // numbers above it becomes 972 - 118 = 854 by 648 - 118 = 530.
                        image.getLayoutParams().width = layoutContentWidth - widthBtnClose;
                        image.getLayoutParams().height = layoutContentHeight - widthBtnClose;

                        loadingMoreAppFullBanner.setVisibility(View.GONE);
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_in);
                        layoutContent.startAnimation(animation);
                        layoutContent.setVisibility(View.VISIBLE);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    isBack = true;
                }

                @Override
                public void onLoadFailed() {
                    dismissDialog();
                }

            });
            // The click listener is attached at once, before the image loads, and captures this
            // particular appFullBanner.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClick != null) {
                        mOnClick.onDownload(appFullBanner.getName(), appFullBanner.getPackageName());
                    }
                    String urlTarget = appFullBanner.getUrlTarget();
                    // An empty target URL means the app's store page is opened by package name;
                    // otherwise the given URL goes to a browser.
                    if (TextUtils.isEmpty(urlTarget)) {
                        ExtraUtils.openMarket(getContext(), appFullBanner.getPackageName());
                    } else {
                        ExtraUtils.openBrowser(getContext(), urlTarget);
                    }
                    dismissDialog();
                }
            });
        }
    }

    private void getListMoreAppFullBanner() {
        L.d(TAG, "getListMoreAppFullBanner ...");
        getWebService().getMoreAppFullBanner(getLocale()).enqueue(new NetworkCallback<NetResponse<MoreAppFullBanner>>() {
            @Override
            public void onSuccess(NetResponse<MoreAppFullBanner> response) {
                // The response is cached before the null check, so the stored JSON is whatever
                // Gson serialises from the data the server returned.
                MoreAppFullBanner fullBanner = response.getData();
                String json = new Gson().toJson(fullBanner);
                cacheData(json);
                if (fullBanner != null) {
                    List<MoreAppFullBanner> listApps = getAppNotInstalled(fullBanner.getMoreAppFullBanners());
                    fillDataToList(listApps);
                }
            }

            @Override
            public void onFailed(NetworkError error) {
                L.d(TAG, "LIST ERROR: " + error.getMessage());
                dismissDialog();
            }

        });
    }

    private void cacheData(String json) {
        SharePrefUtils.putString(SHARE_PREFS_FULL_BANNER_APP, json);
    }

    private String getFullBannerFromCached() {
        return SharePrefUtils.getString(SHARE_PREFS_FULL_BANNER_APP, "");
    }

    /**
     * Stores the reload counter that checkFirebase later compares against the Remote Config value
     * under KEY_RELOAD.
     */
    private void cachedReloadFullApp(int reload) {
        SharePrefUtils.putInt("RELOAD_FULL_BANNER_APP", reload);
    }

    private int getLastCached() {
        return SharePrefUtils.getInt("RELOAD_FULL_BANNER_APP", 1);
    }

    /**
     * Returns a new list and never the input list; a null input gives an empty list, which
     * fillDataToList treats as "all installed" and closes the dialog.
     */
    private List<MoreAppFullBanner> getAppNotInstalled(List<MoreAppFullBanner> appFullBanners) {
        List<MoreAppFullBanner> listApps = new ArrayList<>();
        if (appFullBanners == null) return listApps;
        for (int i = 0, size = appFullBanners.size(); i < size; i++) {
            MoreAppFullBanner appFullBanner = appFullBanners.get(i);
            if (appFullBanner == null) continue;
            boolean isAppInstalled = isAppInstalled(appFullBanner.getPackageName());
            if (!isAppInstalled) {
                listApps.add(appFullBanner);
            }
        }
        return listApps;
    }

    private boolean isAppInstalled(String packageName) {
        // An empty package name, or a fragment that is not attached, counts as not installed, so
        // such entries stay in the list.
        if (!TextUtils.isEmpty(packageName) && isAdded()) {
            PackageManager packageManager = getActivity().getPackageManager();
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, and that
                // exception is the "not installed" signal.
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void notifyClose() {
        if (mOnClick != null) {
            mOnClick.onClose();
        }
    }

    /**
     * Every close request is handed to UtilLib's handlerDoWork, and the check below runs at that
     * later point rather than at call time.
     */
    private void dismissDialog() {
        L.d(TAG, "dismissDialog ...");
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // A dialog that is not visible or has stopped running is left alone, unless every
                // advertised app is installed, in which case it is closed regardless.
                if ((isVisible() && running) || isAllInstalled) {
                    try {
                        dismiss();
                        // Cleared so that repeated dismiss requests, for example back press plus
                        // animation end, do not call dismiss a second time.
                        running = false;
                        L.d(TAG, "dismissDialog()");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timeoutUtils != null) {
            timeoutUtils.removeDelay();
        }
        isBack = true;
        notifyClose();
    }

    /**
     * Reads the static flag, so the result reflects the most recent dialog instance that became
     * ready or was dismissed.
     */
    public boolean isBack() {
        return isBack;
    }

    public void setListener(OnClickDialog listener) {
        this.mOnClick = listener;
    }

    /**
     * Callback for the host: onDownload fires before the store page or browser opens, and onClose
     * fires from dismiss.
     */
    public interface OnClickDialog {

        void onDownload(String appName, String packageName);

        void onClose();

    }
}

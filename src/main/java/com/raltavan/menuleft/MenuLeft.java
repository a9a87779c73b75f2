/*
 * Fills a ListView with other apps from a remote service and checks whether the running app needs
 * an update. When nothing is cached, loadDataFromAPI requests the list directly. Otherwise it
 * first fetches Firebase Remote Config and compares two numbers with values saved in shared
 * preferences, then uses either the cached JSON or a fresh request. Each load that gets data ends
 * in updateApp, which may show an update dialog, and in setMenuListMoreApp, which drops installed
 * apps and sets a new adapter and click listener. setFirebaseKeys, and optionally
 * setCurrentVersionCode and setOnListAppMenuLeft, should be called before loadDataFromAPI, since
 * the callbacks read those fields.
 */
package com.raltavan.menuleft;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.RemoteConfigUtils;
import com.privoza.firebasetrackerlib.TimeoutUtils;
import com.privoza.networklibs.core.model.AppInfo;
import com.privoza.networklibs.core.model.ListMoreApp;
import com.privoza.networklibs.core.model.MoreApp;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClient;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.raltavan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class MenuLeft {
    private static final String TAG = "MenuLeftActivity";
    private Activity activity;
    private ListView listView;

    private TimeoutUtils timeoutUtils;
    private FirebaseUtils firebaseUtils;

    /**
     * Preference key for the cached list JSON, written by cacheListApp and read back by
     * getListAppFromCached on every load path.
     */
    private final String SHARE_PREFS_MORE_APP = "SHARE_PREFS_MORE_APP";
    private String KEY_RELOAD;
    private String KEY_UPDATE;
    private HashMap<String, Object> DEFAULT_ID;
    /**
     * Fallback installed version, used only when the package manager cannot find this package.
     */
    private int mVersionCode = 1;
    private String keyNativeMenuLeft = "";
    private int indexAdsCategory = 0;
    private AdSize adSize;
    private ListAppMenuLeftAdapter listAppMenuLeftAdapter;
    private OnListAppMenuLeft onListAppMenuLeft;
    /**
     * The Remote Config callback and the timeout runnable in checkFirebase share timeout and
     * isCompleted. Whichever runs first decides, so the list is loaded by only one of them.
     */
    private boolean timeout = false;
    private boolean isCompleted = false;
    private int layoutItem;

    public MenuLeft(
            final Activity activity,
            final ListView listView,
            final String keyNativeMenuLeft,
            final int indexAdsCategory,
            final AdSize adSize,
            final int layoutItem) {
        this.activity = activity;
        this.listView = listView;
        this.keyNativeMenuLeft = keyNativeMenuLeft;
        this.indexAdsCategory = indexAdsCategory;
        this.adSize = adSize;
        this.layoutItem = layoutItem;
        timeoutUtils = TimeoutUtils.newInstance();
        firebaseUtils = FirebaseUtils.getInstance(this.activity);
    }

    public void setCurrentVersionCode(int currentVersionCode) {
        this.mVersionCode = currentVersionCode;
    }

    public void setFirebaseKeys(String key_reload, String key_update, HashMap<String, Object> default_id) {
        this.KEY_RELOAD = key_reload;
        this.DEFAULT_ID = default_id;
        this.KEY_UPDATE = key_update;
    }

    /**
     * With no cache and no network nothing is loaded and the list stays unset. On a first load
     * RELOAD_MENU_LEFT is stored as 1, which is also the default getLastCached returns.
     */
    public void loadDataFromAPI() {
        String cached = getListAppFromCached();
        if (TextUtils.isEmpty(cached)) {
            if(UtilLib.getInstance().haveNetworkConnection(activity)){
                cachedReloadMenuLeft(1);
                requestMenuListApp();
            }
        } else {
            // A cached list exists, so Remote Config decides whether it is still current.
            checkFirebase();
        }
    }

    private void checkFirebase() {
        timeout = false;
        isCompleted = false;
        final int lastCached = getLastCached();
        final int lastCachedUpdate = getLastCachedUpdate();
        L.d(TAG, "LAST CHANGED: " + lastCached);

        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, DEFAULT_ID);
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The timeout runnable has already fallen back to the cache, so this late
                        // result is dropped.
                        if(timeout) {
                            return;
                        }
                        isCompleted = true;
                        frc.activate();
                        if (task.isSuccessful()) {
                            final int idNew = (int) frc.getLong(KEY_RELOAD);
                            final int updateNew = (int) frc.getLong(KEY_UPDATE);
                            L.d(TAG, "FB CHANGED: [" + idNew + "][" + updateNew + "]");
                            // Example: saved markers 3 and 1, remote values 4 and 1; the reload
                            // number differs, so both new values are saved and the list is
                            // requested again. The cached JSON is used only when both numbers
                            // match.
                            if(idNew == lastCached && updateNew == lastCachedUpdate) {
                                loadDataFromCache();
                            } else {
                                L.d(TAG, ">> REQUEST NEW...");
                                // The markers are stored before the request result arrives. A
                                // failed request falls back to the existing cache, and later
                                // checks compare against these new markers.
                                cachedReloadMenuLeft(idNew);
                                cachedReloadCheckUpdate(updateNew);
                                requestMenuListApp();
                            }
                        } else {
                            L.d(TAG, "Task UNSUCCESSFUL: ");
                            loadDataFromCache();
                        }
                    }
                });
        // The runnable handed to timeoutUtils checks isCompleted: if the fetch has not finished,
        // it sets timeout and loads from cache; otherwise it clears timeout.
        timeoutUtils.run(new Runnable() {
            @Override
            public void run() {
                if(!isCompleted) {
                    timeout = true;
                    L.d(TAG, "TIMES OUT");
                    loadDataFromCache();
                } else {
                    timeout = false;
                }

            }
        });
    }

    private void loadDataFromCache() {
        final String cached = getListAppFromCached();
        // An empty cache here falls through to a network request instead of leaving the list
        // empty.
        if (TextUtils.isEmpty(cached)) {
            requestMenuListApp();
        } else {
            final ListMoreApp listMoreAppSaved = new Gson().fromJson(cached, ListMoreApp.class);
            updateApp(activity, listMoreAppSaved.getAppInfo());
            setMenuListMoreApp(listMoreAppSaved.getListMoreApp());
            L.d(TAG, "loadDataFromCache");
        }
    }

    private void cachedReloadMenuLeft(int reloadNew) {
        SharePrefUtils.putInt("RELOAD_MENU_LEFT", reloadNew);
    }

    private int getLastCached() {
        return SharePrefUtils.getInt("RELOAD_MENU_LEFT", 1);
    }

    private void cachedReloadCheckUpdate(int updateNew) {
        SharePrefUtils.putInt("RELOAD_CHECK_UPDATE", updateNew);
    }

    private int getLastCachedUpdate() {
        return SharePrefUtils.getInt("RELOAD_CHECK_UPDATE", 1);
    }

    private void cacheListApp(String listApp) {
        SharePrefUtils.putString(SHARE_PREFS_MORE_APP, listApp);
    }

    private String getListAppFromCached() {
        return SharePrefUtils.getString(SHARE_PREFS_MORE_APP, "");
    }

    /**
     * Requests the list for this package name and the device's language code. On success the
     * response is stored as JSON before the UI is updated, so a later load can use it.
     */
    private void requestMenuListApp() {
        L.d(TAG, "requestMenuListApp...");
        RestClient.getInstance().getService()
                .getListMoreApp(activity.getPackageName(), Locale.getDefault().getLanguage())
                .enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {
                    @Override
                    public void onSuccess(NetResponse<ListMoreApp> response) {
                        ListMoreApp listMoreApp = response.getData();
                        String listMoreAppStr = new Gson().toJson(listMoreApp);
                        cacheListApp(listMoreAppStr);
                        updateApp(activity, listMoreApp.getAppInfo());
                        setMenuListMoreApp(listMoreApp.getListMoreApp());
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        L.e("requestMenuListApp error = " + error);
                        // Load data cache from SharePrefs
                        String cached = getListAppFromCached();
                        // A network failure falls back to the cached JSON; with no cache the list
                        // stays as it was.
                        if (!TextUtils.isEmpty(cached)) {
                            L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
                            ListMoreApp listMoreAppSaved = new Gson().fromJson(cached, ListMoreApp.class);
                            updateApp(activity, listMoreAppSaved.getAppInfo());
                            setMenuListMoreApp(listMoreAppSaved.getListMoreApp());
                        }
                    }
                });
    }

    /**
     * Null app info changes nothing. Otherwise the listener receives appInfo.getAcc(), then the
     * server's version code is compared with the installed one and the dialog is shown only when
     * the server's is greater.
     */
    private void updateApp(Activity activity, final AppInfo appInfo) {
        if(appInfo != null) {
            if(onListAppMenuLeft != null)
                onListAppMenuLeft.OnNameStoreChange(appInfo.getAcc());

            int currentVersionCode = 1;
            try {
                currentVersionCode = appInfo.getVersionCode();
                L.d(TAG, "NEW VERSION: " + currentVersionCode);
                // The installed package's versionCode is the value compared below; on
                // NameNotFoundException mVersionCode is used instead.
                currentVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                L.d(TAG, "currentVersionCode : " + currentVersionCode);
            } catch (PackageManager.NameNotFoundException e) {
                currentVersionCode = mVersionCode;
                e.printStackTrace();
            }

            // Example: server 12 and installed 10 shows the dialog; server 10 and installed 10
            // does not.
            if (appInfo.getVersionCode() > currentVersionCode) {
                // Update App Dialog
                final boolean isForceUpdate = appInfo.getForceUpdate().equalsIgnoreCase("yes");
                showUpdateAppDialog(activity, appInfo, isForceUpdate);
            }
        }
    }

    private void setMenuListMoreApp(List<MoreApp> moreAppList) {
        // A null list leaves the current adapter and listener in place. Each load builds a fresh
        // adapter, and each new adapter starts its own ad load.
        if (moreAppList != null) {
            listAppMenuLeftAdapter = new ListAppMenuLeftAdapter(
                    activity,
                    getAppNotInstalled(moreAppList),
                    keyNativeMenuLeft,
                    indexAdsCategory,
                    adSize,
                    layoutItem);
            listView.setOnItemClickListener(new OnItemClickListener());
            listView.setAdapter(listAppMenuLeftAdapter);
        }
    }

    /**
     * Keeps the list order and drops each entry whose package UtilLib reports as installed; an
     * empty result still replaces the adapter.
     */
    private List<MoreApp> getAppNotInstalled(List<MoreApp> listApp) {
        List<MoreApp> list = new ArrayList<>();
        for (int index = 0; index < listApp.size(); index++) {
            MoreApp moreApp = listApp.get(index);
            if (!UtilLib.getInstance().appInstalledOrNot(moreApp.getPackageName(), activity)) {
                list.add(moreApp);
            }
        }
        return list;
    }

    /**
     * Only the language code is checked, so any "vi" locale gets the Vietnamese update text and
     * every other locale gets the English one.
     */
    private boolean isLocaleVn() {
        String language = Locale.getDefault().getLanguage();
        return language.equalsIgnoreCase("vi");
    }

    private void showUpdateAppDialog(final Activity activity, final AppInfo appInfo, final boolean isForceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // cancelable dialog
        builder.setCancelable(!isForceUpdate);
        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // inflate view dialog layout
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.layout_check_update, null);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();

        ScrollView scrollView = (ScrollView) dialogLayout.findViewById(R.id.scroll_dialog_update);
        ViewGroup.LayoutParams publicParams = scrollView.getLayoutParams();
        // Caps the scroll area holding the update notes at a quarter of the screen height, e.g.
        // 480 px on a 1920 px tall screen.
        publicParams.height = (int) (displayMetrics.heightPixels * 0.25);

        TextView textViewUpdateInfo = (TextView) dialogLayout.findViewById(R.id.text_update_info);
        String htmlStr = isLocaleVn() ? appInfo.getUpdateVi() : appInfo.getUpdateEn();
        // FROM_HTML_MODE_COMPACT needs API 24 (N); older releases use the one-argument
        // Html.fromHtml.
        textViewUpdateInfo.setText(ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.N ?
                Html.fromHtml(htmlStr , Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(htmlStr));

        TextView textButtonLater = (TextView) dialogLayout.findViewById(R.id.text_button_later);
        textButtonLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        textButtonLater.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);

        TextView textViewUnlockAll = (TextView) dialogLayout.findViewById(R.id.text_button_update);
        textViewUnlockAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // With a blank switch URL the store page for this app opens; otherwise the given
                // URL opens in a browser.
                String url = appInfo.getUrlSwitch();
                if (ExtraUtils.isBlank(url)) {
                    ExtraUtils.openMarket(activity, activity.getPackageName());
                } else {
                    ExtraUtils.openBrowser(activity, url);
                }
            }
        });

        // requestWindowFeature has to come before show(), which is when the dialog's content is
        // installed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is 90% of the screen, e.g. 972 px on a 1080 px wide screen.
        lp.width = (int) (displayMetrics.widthPixels * 0.9);
        lp.dimAmount = 0.4f;
        // Dimming uses dimAmount 0.4 only because FLAG_DIM_BEHIND is set; this assignment replaces
        // the window's flags rather than adding to them.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private class OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The item comes from the adapter's filtered list, so the position already skips
            // installed apps.
            MoreApp moreApp = (MoreApp) adapterView.getAdapter().getItem(position);
            if (moreApp != null) {
                // Interface callback
                if(onListAppMenuLeft != null) {
                    // The listener hears about the click before the store or browser opens.
                    onListAppMenuLeft.onClickDownload(moreApp);
                }

                // Check moreApp has targetUrl?
                String url = moreApp.getUrlTarget();
                // A non-blank target URL takes priority over the store page for the app's package.
                if(ExtraUtils.isBlank(url)) {
                    ExtraUtils.openMarket(activity, moreApp.getPackageName());
                } else {
                    ExtraUtils.openBrowser(activity, url);
                }
            }
        }
    }

    public OnListAppMenuLeft getOnListAppMenuLeft() {
        return onListAppMenuLeft;
    }

    /**
     * Set this before loading so that updateApp can report appInfo.getAcc(); a listener set later
     * only sees clicks and later loads.
     */
    public void setOnListAppMenuLeft(OnListAppMenuLeft onListAppMenuLeft) {
        this.onListAppMenuLeft = onListAppMenuLeft;
    }

}

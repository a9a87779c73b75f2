/*
 * Fills a side menu with three grids of apps that are not installed on the device, and checks
 * whether a newer version of the host app exists. loadDataFromAPI picks the source: with no cached
 * JSON it calls the REST service, otherwise it compares two Firebase Remote Config values with the
 * ones saved last time and either reuses the cache or fetches again. Each path that obtains a list
 * passes it to updateApp, which may show the update dialog, and to setMenuListMoreApp, which fills
 * the grids. The list JSON and both config markers live in shared preferences.
 */
package com.raltavan.menuleft;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.widget.GridView;
import android.widget.LinearLayout;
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

public class MenuLeftFull {
    private static final String TAG = "MenuLeftActivity";
    /**
     * Preferences key under which the whole ListMoreApp response is stored as Gson JSON.
     */
    private final String SHARE_PREFS_MORE_APP = "SHARE_PREFS_MORE_APP";
    /**
     * Fallback version used only when the package manager cannot report the installed version
     * code.
     */
    private int mVersionCode = 1;
    /**
     * The first 6 not-installed apps go to the recommended grid, the next 4 to the amazing grid,
     * and any remaining apps to the you-like grid.
     */
    private final int TOTAL_ITEM_RECOMMENDED = 6;
    private final int TOTAL_ITEM_AMAZING = 4;
    /**
     * Layout resource ids for grid cells, handed unchanged to the matching adapter.
     */
    private int layoutItemAmazing = 0;
    private int layoutItemYouLike = 0;
    private int layoutItemRecommended = 0;
    private GridView gridViewRecommended;
    private GridView gridViewAmazing;
    private GridView gridViewYouLike;
    private LinearLayout layoutRecommended;
    private LinearLayout layoutAmazing;
    private LinearLayout layoutYouLike;
    private LinearLayout layoutMenuLeft;
    private Activity activity;
    private RecommendedAdapter recommendedAdapter;
    //Handler check timeout
    private TimeoutUtils timeoutUtils;
    //firebase remote config
    private FirebaseUtils firebaseUtils;
    private String KEY_RELOAD;
    private String KEY_UPDATE;
    private HashMap<String, Object> DEFAULT_ID;
    /**
     * Shared by the fetch listener and the timeout runnable: whichever runs first sets its flag,
     * so the other one skips loading and the list is rendered by only one of them.
     */
    private boolean timeout = false, isCompleted = false;
    private OnListAppMenuLeft onListAppMenuLeft;

    /**
     * The root layout must contain views carrying the six tag strings read in findViewsByTag;
     * findViewWithTag returns null for any tag it cannot find.
     */
    public MenuLeftFull(Activity activity,
                          LinearLayout layoutMenuLeftRoot,
                            int layoutItemRecommended,
                            int layoutItemAmazing,
                            int layoutItemYouLike) {
        this.activity = activity;
        this.layoutMenuLeft = layoutMenuLeftRoot;
        this.layoutItemAmazing = layoutItemAmazing;
        this.layoutItemYouLike = layoutItemYouLike;
        this.layoutItemRecommended = layoutItemRecommended;
        timeoutUtils = TimeoutUtils.newInstance();
        firebaseUtils = FirebaseUtils.getInstance(activity);
        findViewsByTag();
    }

    private void findViewsByTag(){
        gridViewRecommended = layoutMenuLeft.findViewWithTag(activity.getString(R.string.tag_layout_grid_recommended));
        gridViewAmazing = layoutMenuLeft.findViewWithTag(activity.getString(R.string.tag_layout_grid_amazing));
        gridViewYouLike = layoutMenuLeft.findViewWithTag(activity.getString(R.string.tag_layout_grid_you_like));
        layoutRecommended = layoutMenuLeft.findViewWithTag(activity.getString(R.string.tag_layout_recommended));
        layoutAmazing = layoutMenuLeft.findViewWithTag(activity.getString(R.string.tag_layout_amazing));
        layoutYouLike = layoutMenuLeft.findViewWithTag(activity.getString(R.string.tag_layout_you_like));
    }

    /**
     * Cấu hình phiên bản code hiện tại của app, mặc định là 1 nếu không cấu hình
     */
    public void setCurrentVersionCode(int currentVersionCode){
        // Read in updateApp only if looking up the installed package throws NameNotFoundException.
        this.mVersionCode = currentVersionCode;
    }

    /**
     * Mỗi app có 1 phần remote config trên firebase nối để quản lý
     */
    public void setFirebaseKeys(String keyReload, String keyUpdate, HashMap<String, Object> defaultId){
        // Must be called before loadDataFromAPI whenever a cached list exists, because
        // checkFirebase reads these keys and defaults.
        this.KEY_RELOAD = keyReload;
        this.DEFAULT_ID = defaultId;
        this.KEY_UPDATE = keyUpdate;
    }

    public void loadDataFromAPI(){
        // Three cases: no cache and a connection fetches from the API; no cache and no connection
        // does nothing; a cached list first asks Remote Config whether the cache is still current.
        if(TextUtils.isEmpty(getListAppFromCached())){
            if(UtilLib.getInstance().haveNetworkConnection(activity)){
                //cache reload = 1 -> force load từ api, không cần dùng data lưu cache
                cachedReloadMenuLeft(1);
                // 1 is also the default that getLastCached returns, so the stored marker starts
                // out matching an unset remote value of 1.
                requestMenuListApp();
            }
        }else{
            checkFirebase();
        }
    }

    private void checkFirebase() {
        // Both flags are reset on every call, so an earlier timeout does not block the result of
        // this fetch.
        timeout = false;
        isCompleted = false;
        // The stored markers are read before the fetch so the listener compares them with the
        // newly fetched values.
        int lastCached = getLastCached();
        int lastCachedUpdate = getLastCachedUpdate();
        L.d(TAG, "LAST CHANGED: " + lastCached);
        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, DEFAULT_ID);
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) throws NumberFormatException {
                if (!timeout) {
                    isCompleted = true;
                    // Activation makes the fetched values visible to getLong before they are read.
                    frc.activate();
                    if (task.isSuccessful()) {
                        int VALUE_RELOAD = (int) frc.getLong(KEY_RELOAD);
                        int VALUE_UPDATE = (int) frc.getLong(KEY_UPDATE);
                        L.d(TAG, "FB CHANGED: [" + VALUE_RELOAD + "][" + VALUE_UPDATE + "]");
                        // The cache is reused only when both markers match. Example: stored reload
                        // 1 and update 1, fetched reload 2 and update 1: the new markers are saved
                        // and the list is requested again.
                        if (VALUE_RELOAD == lastCached && VALUE_UPDATE == lastCachedUpdate) {
                            loadDataFromCache();
                        } else {
                            L.d(TAG, ">> REQUEST NEW...");
                            // The new markers are saved before the request, so a failed request
                            // still leaves them saved and the next launch compares against them.
                            cachedReloadMenuLeft(VALUE_RELOAD);
                            cachedReloadCheckUpdate(VALUE_UPDATE);
                            requestMenuListApp();
                        }
                    } else {
                        L.d(TAG, "Task UNSUCCESSFUL: ");
                        // A failed fetch keeps the stored markers and shows the cached list.
                        loadDataFromCache();
                    }
                }
            }
        });
        timeoutUtils.run(new Runnable() {
            @Override
            public void run() {
                // If the fetch listener has already run, it has handled the data and this callback
                // only clears the flag.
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

    private void loadDataFromCache(){
        // Reached from both the listener and the timeout runnable; if the cache is empty it falls
        // through to a network request.
        String listMoreAppJson = getListAppFromCached();
        if(TextUtils.isEmpty(listMoreAppJson)){
            requestMenuListApp();
        }else{
            ListMoreApp listMoreApp = new Gson().fromJson(listMoreAppJson, ListMoreApp.class);
            updateApp(activity, listMoreApp.getAppInfo());
            setMenuListMoreApp(listMoreApp.getListMoreApp());
            L.d(TAG, "loadDataFromCache");
        }
    }

    /**
     * Cache lại FirebaseConfig key RELOAD_MENU_LEFT, nếu key đang dùng trên FB thay đổi
     * hoặc lần đầu tiên load từ máy lên
     */
    private void cachedReloadMenuLeft(int keyReload){
        SharePrefUtils.putInt("RELOAD_MENU_LEFT", keyReload);
    }

    /**
     * Lấy lần cuối cache cho key FirebaseConfig RELOAD_MENU_LEFT
     */
    private int getLastCached(){
        // Defaults to 1 when nothing has been stored yet.
        return SharePrefUtils.getInt("RELOAD_MENU_LEFT", 1);
    }

    /**
     * Cache lại FirebaseConfig key RELOAD_CHECK_UPDATE, nếu key đang dùng trên FB thay đổi
     * hoặc lần đầu tiên load từ máy lên
     */
    private void cachedReloadCheckUpdate(int keyReload){
        SharePrefUtils.putInt("RELOAD_CHECK_UPDATE", keyReload);
    }

    /**
     * Lấy lần cuối cache cho key FirebaseConfig RELOAD_CHECK_UPDATE
     */
    private int getLastCachedUpdate(){
        // Defaults to 1 when nothing has been stored yet.
        return SharePrefUtils.getInt("RELOAD_CHECK_UPDATE", 1);
    }

    /**
     * Lưu lại ListMoreApp vào thiết bị với format JSON
     */
    private void cacheListApp(String listMoreAppJson){
        SharePrefUtils.putString(SHARE_PREFS_MORE_APP, listMoreAppJson);
    }

    /**
     * Lấy lại ListMoreApp từ thiết bị với format JSON
     */
    private String getListAppFromCached(){
        // Returns an empty string when nothing has been cached; callers test this with
        // TextUtils.isEmpty.
        return SharePrefUtils.getString(SHARE_PREFS_MORE_APP, "");
    }

    /**
     * Lấy ListMoreApp từ API
     */
    private void requestMenuListApp(){
        L.d(TAG, "requestMenuListApp...");
        // The request sends this app's package name and the device language code, for example en
        // or vi.
        RestClient.getInstance().getService().getListMoreApp(activity.getPackageName(),
                Locale.getDefault().getLanguage()).enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {
            @Override
            public void onSuccess(NetResponse<ListMoreApp> model) {
                ListMoreApp listMoreApp = model.getData();
                //Cache lại ListMoreApp format json
                String listMoreAppJson = new Gson().toJson(listMoreApp);
                cacheListApp(listMoreAppJson);
                updateApp(activity, listMoreApp.getAppInfo());
                setMenuListMoreApp(listMoreApp.getListMoreApp());
            }

            @Override
            public void onFailed(NetworkError error) {
                L.e("requestMenuListApp error = " + error);
                // On failure, a cached list is shown if one exists; with an empty cache the menu
                // is left unfilled.
                String listMoreAppJson = getListAppFromCached();
                if(!TextUtils.isEmpty(listMoreAppJson)){
                    L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
                    ListMoreApp listMoreApp = new Gson().fromJson(listMoreAppJson, ListMoreApp.class);
                    updateApp(activity, listMoreApp.getAppInfo());
                    setMenuListMoreApp(listMoreApp.getListMoreApp());
                }
            }
        });
    }

    /**
     * Kiểm tra app update
     */
    private void updateApp(Activity activity, AppInfo appInfo) {
        // Skips everything when there is nothing to compare or the activity is closing, because
        // the dialog needs a live activity.
        if (activity == null || activity.isFinishing() || appInfo == null) {
            return;
        }

        if(onListAppMenuLeft != null){
            // The listener only receives this if it was set before the data arrived.
            onListAppMenuLeft.OnNameStoreChange(appInfo.getAcc());
        }

        int remoteVersion = appInfo.getVersionCode();
        L.d(TAG, "NEW VERSION: " + remoteVersion);
        // Starts from the configured fallback and is replaced by the installed package's
        // versionCode when the lookup succeeds.
        int currentVersionCode = mVersionCode;
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            currentVersionCode = pInfo.versionCode;
            L.d(TAG, "currentVersionCode : " + currentVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Example: remote 12 and installed 10 show the dialog; remote 10 and installed 10 show
        // nothing. A forceUpdate value of yes, in any letter case, makes the dialog mandatory.
        if (remoteVersion > currentVersionCode) {
            boolean force = appInfo.getForceUpdate().equalsIgnoreCase("yes");
            showUpdateAppDialog(activity, appInfo, force);
        }
    }

    /**
     * Các app chưa cài đặt được phân chia 3 phần riêng biệt
     * - recommended
     * - amazing
     * - you like
     */
    private void setMenuListMoreApp(List<MoreApp> data){
        // A null list changes nothing, so the grids keep whatever they showed before.
        if(data != null) {
            // Filtering comes first, so the section sizes count only apps that are missing from
            // the device.
            List<MoreApp> listMoreAppNotInstalled = getAppNotInstalled(data);
            List<MoreApp> dataRecommended = new ArrayList<>();
            List<MoreApp> dataAmazing = new ArrayList<>();
            List<MoreApp> dataYouLike = new ArrayList<>();
            int size = listMoreAppNotInstalled.size();
            // Example with 13 not-installed apps: indexes 0 to 5 are recommended, 6 to 9 are
            // amazing and 10 to 12 are you like. With 4 apps, all are recommended and the other
            // two sections are hidden.
            for (int i = 0; i < size; i++){
                if(i < TOTAL_ITEM_RECOMMENDED){
                    dataRecommended.add(listMoreAppNotInstalled.get(i));
                }else if(i >= TOTAL_ITEM_RECOMMENDED && i < TOTAL_ITEM_AMAZING + TOTAL_ITEM_RECOMMENDED){
                    dataAmazing.add(listMoreAppNotInstalled.get(i));
                }else{
                    dataYouLike.add(listMoreAppNotInstalled.get(i));
                }
            }

            //Recommended
            if(dataRecommended.size() > 0) {
                // The recommended adapter is kept in a field, while the other two adapters are
                // local to this method.
                recommendedAdapter = new RecommendedAdapter(activity, dataRecommended, layoutItemRecommended);
                OnItemClickListener onItemClickListener = new OnItemClickListener();
                gridViewRecommended.setOnItemClickListener(onItemClickListener);
                gridViewRecommended.setAdapter(recommendedAdapter);
            }else{
                // An empty section hides its whole container, including the header, and not only
                // the grid.
                layoutRecommended.setVisibility(View.GONE);
            }

            //Amazing adapter
            if(dataAmazing.size() > 0) {
                AmazingAdapter adapter = new AmazingAdapter(activity, dataAmazing, layoutItemAmazing);
                OnItemClickListener onItemClickListener = new OnItemClickListener();
                gridViewAmazing.setOnItemClickListener(onItemClickListener);
                gridViewAmazing.setAdapter(adapter);
            }else{
                layoutAmazing.setVisibility(View.GONE);
            }

            //You Like
            if(dataYouLike.size() > 0) {
                YouLikeAdapter adapter = new YouLikeAdapter(activity, dataYouLike, layoutItemYouLike);
                OnItemClickListener onItemClickListener = new OnItemClickListener();
                gridViewYouLike.setOnItemClickListener(onItemClickListener);
                gridViewYouLike.setAdapter(adapter);
            }else{
                layoutYouLike.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Kiểm tra 1 app có đã được cài đặt trên máy hay chưa
     */
    private boolean appInstalledOrNot(String packageName, Context context, PackageManager pm) {
        // A null or empty package name counts as not installed, so such an entry is still shown in
        // the menu.
        if (packageName == null || packageName.length() == 0 || context == null) {
            return false;
        }
        boolean app_installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not on the device;
            // that exception is the only not-installed signal used here.
            PackageInfo info = pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }

    /**
     * Lọc tất cả app chưa được cài đặt
     */
    private List<MoreApp>getAppNotInstalled(List<MoreApp> apps){
        // Keeps the server's order, which then decides which section each app lands in.
        List<MoreApp> appsReturn = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        for (int i = 0; i < apps.size(); i++){
            MoreApp moreApp = apps.get(i);
            if(!appInstalledOrNot(moreApp.getPackageName(), activity, pm)){
                appsReturn.add(moreApp);
            }
        }
        return appsReturn;
    }


    private boolean isLocaleVn() {
        // Compares only the language code, so any Vietnamese locale gets the Vietnamese update
        // text and every other locale gets the English text.
        return Locale.getDefault().getLanguage().equalsIgnoreCase("vi");
    }

    private void showUpdateAppDialog(Activity activity, AppInfo appInfo, boolean forceUpdate) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        // A forced update cannot be dismissed with the back button, and its Later button is hidden
        // below.
        dialogBuilder.setCancelable(!forceUpdate);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_check_update, null);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();

        ViewGroup.LayoutParams layoutParams = ((ScrollView) dialogView.findViewById(R.id.scroll_dialog_update)).getLayoutParams();
        // The scroll area is a quarter of the screen height, for example 480 px on a 1920 px tall
        // screen.
        layoutParams.height = (int) (displayMetrics.heightPixels * 0.25d);

        TextView tvContent = dialogView.findViewById(R.id.text_update_info);
        String content = isLocaleVn() ? appInfo.getUpdateVi() : appInfo.getUpdateEn();
        // The two-argument fromHtml exists only from API 24 (N); older devices use the
        // single-argument form.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.N) {
            tvContent.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvContent.setText(Html.fromHtml(content));
        }
        //Button Later
        TextView txtLater = dialogView.findViewById(R.id.text_button_later);
        txtLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        if (forceUpdate) {
            txtLater.setVisibility(View.GONE);
        } else {
            txtLater.setVisibility(View.VISIBLE);
        }

        //Button Update
        TextView button = dialogView.findViewById(R.id.text_button_update);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // A blank urlSwitch passes this app's own package name to openMarket; otherwise
                // urlSwitch is passed to openBrowser.
                String urlSwitch = appInfo.getUrlSwitch();
                if (ExtraUtils.isBlank(urlSwitch)) {
                    ExtraUtils.openMarket(activity, activity.getPackageName());
                } else {
                    ExtraUtils.openBrowser(activity, urlSwitch);
                }
            }
        });

        // No dialog is shown if the activity is finishing by now.
        if (!activity.isFinishing()) {
            // The title feature has to be requested before show(), because the window feature can
            // no longer change once content is added.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.show();
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
            // Window attributes are changed after show(): 90% of screen width, for example 972 px
            // on a 1080 px wide screen, with the content behind dimmed to 0.4.
            lp.width = (int) (displayMetrics.widthPixels * 0.9d);
            lp.dimAmount = 0.4f;
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            alertDialog.getWindow().setAttributes(lp);
            // A transparent window background lets the inflated layout draw its own background.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    public OnListAppMenuLeft getOnListAppMenuLeft() {
        return onListAppMenuLeft;
    }

    public void setOnListAppMenuLeft(OnListAppMenuLeft onListAppMenuLeft) {
        // Set this before loadDataFromAPI so the store-name callback is not missed.
        this.onListAppMenuLeft = onListAppMenuLeft;
    }

    //Click
    private class OnItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each of the three adapters returns a MoreApp from getItem, which makes this cast
            // hold for every grid.
            MoreApp moreApp = (MoreApp) parent.getAdapter().getItem(position);
            if (moreApp != null) {
                if(onListAppMenuLeft != null){
                    // The listener is notified before the store or browser is opened.
                    onListAppMenuLeft.onClickDownload(moreApp);
                }

                String url = moreApp.getUrlTarget();
                // A blank target URL passes the app's package name to openMarket; otherwise the
                // URL is passed to openBrowser.
                if (ExtraUtils.isBlank(url)) {
                    // mở store
                    ExtraUtils.openMarket(activity, moreApp.getPackageName());
                } else {
                    // mở trình duyệt
                    ExtraUtils.openBrowser(activity, url);
                }
            }
        }

        @Override
        public void onClick(View v) {

        }
    }
}

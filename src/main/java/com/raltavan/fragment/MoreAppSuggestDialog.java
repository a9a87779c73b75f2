/*
 * Shows a dialog with a paged carousel of suggested apps, or an exit message when there are none,
 * along with cancel and exit actions. The app list is kept as JSON in shared preferences or
 * fetched from a server, and apps already installed are filtered out. loadAppSuggest decides where
 * the data comes from. With a cache, checkFirebase compares a remote-config reload counter with a
 * stored one and races the fetch against a timeout; a changed counter triggers a refetch,
 * otherwise the cache is used. Every path ends in fillDataToList, which installs a pager of
 * MoreFragment pages, or in hideMainLayout. Button taps go to an OnClickDialog listener, and
 * pageSwitcher can auto-advance the pager on a Timer.
 */
package com.raltavan.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.RemoteConfigUtils;
import com.privoza.firebasetrackerlib.TimeoutUtils;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.MoreAppSuggest;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.raltavan.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

/**
 * Hosts the carousel and drives loading. It needs a listener from setListener for its buttons, and
 * it takes "KEY_RELOAD" and "DEFAULT_ID" from the arguments bundle.
 */
@SuppressWarnings("unused")
public final class MoreAppSuggestDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "MoreAppSuggestDialog";
    private static final int AUTO_DELAY = 2;

    /**
     * Shared-preferences key for the serialized MoreAppSuggest JSON. An empty string read back
     * means nothing is cached.
     */
    private static final String SHARE_PREFS_SUGGEST_APP = "SUGGEST_APP";

    /**
     * RemindTask checks this flag and skips advancing while it is true. It is also handed to each
     * MoreFragment.
     */
    private boolean isFling = false;
    /**
     * Page index RemindTask moves to next. It wraps back to 0 after the last adapter item.
     */
    private int page = 0;
    /**
     * Created by pageSwitcher, which cancels any previous timer first. It is cancelled again in
     * onDestroyView.
     */
    private Timer timer;

    private OnClickDialog mOnClick;
    private View rootView;

    /**
     * UI
     */
    private ViewPager mViewPager;
    private CirclePageIndicator indicator;

    /**
     * Text View
     */
    private TextView mTextTitle;
    private TextView mTextExit;
    private TextView mTextCancel;

    /**
     * List More app
     */
    private ViewPagerAdapter mAdapter;
    private List<MoreAppSuggest> mListMoreApp;

    /**
     * Last JSON read from or written to the cache. onStart sizes the dialog by whether it is
     * empty.
     */
    private String mJsonCached;

    /**
     * Remote-config key whose long value is the reload counter. It is read from the arguments
     * before loading starts.
     */
    private String KEY_RELOAD;
    /**
     * Defaults passed to getRemoteConfig. If the arguments lack "DEFAULT_ID", getSerializable
     * yields null and that null is passed on.
     */
    private HashMap<String, Object> DEFAULT_ID = new HashMap<>();
    private FirebaseUtils firebaseUtils;
    private TimeoutUtils timeoutUtils;
    /**
     * Set by the timeout runnable when it fires first, so a later fetch callback does nothing.
     */
    private boolean timeout = false;
    /**
     * Set by the fetch callback when it wins the race, so the timeout runnable returns without
     * loading.
     */
    private boolean isCompleted = false;

    public static MoreAppSuggestDialog newInstance() {
        return newInstance(null);
    }

    public static MoreAppSuggestDialog newInstance(Bundle args) {
        MoreAppSuggestDialog dialog = new MoreAppSuggestDialog();
        // The null bundle from the no-argument overload is stored as-is, so onViewCreated skips
        // reading arguments.
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnClickDialog listener) {
        this.mOnClick = listener;
    }

    /**
     * Uses getDialog(), so it may only run once the dialog exists. onViewCreated is the caller.
     */
    protected void setNoTitle() {
        // remove title
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = android.R.style.Theme_Black_NoTitleBar_Fullscreen; // hide action bar
        setStyle(style, theme);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(TAG, "onCreate >>");
    }


    @Override
    public void onStart() {
        super.onStart();
        L.d(TAG, "onStart >>");
        // Set size dialog
        DisplayMetrics metrics = ExtraUtils.getDisplayInfo();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The dialog takes 93% of the screen width, e.g. 1080 px gives 1004 px. The height stays
        // wrap-content unless cached data exists.
        params.width = (int) (0.93 * width);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.60f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // onViewCreated has already run loadAppSuggest, which synchronously read the cache. A
        // non-empty cache fixes the height at 85% of the screen, e.g. 1920 px gives 1632 px.
        if(TextUtils.isEmpty(mJsonCached)) {
            setSizeDialog(params);
            L.d(TAG, "setSizeDialog NOT SET HEIGHT ...");
        } else {
            params.height = (int) (0.85 * height);
            setSizeDialog(params);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.d(TAG, "onCreateView >>");
        // The timeout helper is created here, per view, so checkFirebase and dismiss have one to
        // use.
        timeoutUtils = TimeoutUtils.newInstance();
        firebaseUtils = FirebaseUtils.getInstance(getActivity());

        rootView = inflater.inflate(R.layout.dialog_more_app_suggestion, container, false);

        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager_more_app);

        indicator = (CirclePageIndicator) rootView.findViewById(R.id.circle_indicator);

        mTextCancel = (TextView) rootView.findViewById(R.id.text_view_cancel);

        mTextExit = (TextView) rootView.findViewById(R.id.text_view_exit);

        mTextTitle = (TextView) rootView.findViewById(R.id.text_dialog_suggest_title);

        // Both text actions go through this fragment's onClick, which forwards them to mOnClick.
        mTextCancel.setOnClickListener(this);
        mTextExit.setOnClickListener(this);

        return rootView;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        L.d(TAG, "onViewCreated >>");
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreate because it needs the created dialog.
        setNoTitle();
        init();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Must be read before loadAppSuggest, since checkFirebase looks up this key in remote
            // config.
            KEY_RELOAD = arguments.getString("KEY_RELOAD");
            DEFAULT_ID = (HashMap<String, Object>) arguments.getSerializable("DEFAULT_ID");
        }

        loadAppSuggest();
    }

    /**
     * Chooses the data source. With no cache and a network, it fetches. With no cache and no
     * network, it hides the carousel. With a cache, it asks remote config whether to refetch.
     */
    private void loadAppSuggest() {
        // Check data app suggest cached
        mJsonCached = getListAppSuggestFromCached();

        if (TextUtils.isEmpty(mJsonCached)) {
            // Not cache data yet
            if (UtilLib.getInstance().haveNetworkConnection(getContext())) {
                // Stores 1 as the reload counter, the same value getLastCached returns by default.
                // A remote counter of 1 then keeps the freshly fetched cache.
                cachedReloadSuggestApp(1); // first time reload settings default
                getListMoreApp(); // get data from server
            } else {
                hideMainLayout();
            }
        } else {
            // Check Firebase remote config
            checkFirebase();
        }
    }

    // Check Firebase remote config
    private void checkFirebase() {
        timeout = false;
        isCompleted = false;
        // Captured before fetching so the callback compares the remote value with what was stored
        // at this moment.
        final int lastCached = getLastCached();
        L.d(TAG, "LAST CHANGED: " + lastCached);
        // get remote config values
        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, DEFAULT_ID);
        // Because the listener is registered with the activity, it is removed when that activity
        // stops.
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED).addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) throws NumberFormatException {
                // Only the first of this callback and the timeout runnable acts; the flags keep a
                // second load from happening.
                if (!timeout) {
                    isCompleted = true;
                    // Activates fetched values so that getLong below sees them.
                    frc.activate();
                    if (task.isSuccessful()) {
                        // The long is narrowed to int. Example: stored counter 3 and remote 4
                        // store 4 and refetch; remote 3 uses the cache.
                        int times = (int) frc.getLong(KEY_RELOAD);
                        L.d(TAG, "TIMES CHANGED: " + times);
                        if (times != lastCached) {
                            L.d(TAG, ">> REQUEST NEW...");
                            cachedReloadSuggestApp(times); // update last value
                            getListMoreApp();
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
        // Times out
        timeoutUtils.run(new Runnable() {
            @Override
            public void run() {
                if (isCompleted) {
                    timeout = false;
                    return;
                }
                timeout = true;
                L.d(TAG, "TIMES OUT");
                loadDataFromCache();
            }
        });
    }

    // Load Data from cache
    private void loadDataFromCache() {
        mJsonCached = getListAppSuggestFromCached();
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(getContext())) {
                getListMoreApp(); // get data from server
            } else {
                hideMainLayout();
            }
        } else {
            L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
            Gson gson = new Gson();
            MoreAppSuggest data = gson.fromJson(mJsonCached, MoreAppSuggest.class);
            mListMoreApp = data.getListMoreApp();
            // Drops installed apps, so a cached list can end up empty and fillDataToList will hide
            // the carousel.
            mListMoreApp = getAppNotInstalled(mListMoreApp);
            fillDataToList();
        }
    }

    // Set Size dialog
    private void setSizeDialog(WindowManager.LayoutParams params) {
        // Skips sizing when the dialog has no window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setAttributes(params);
        }
    }

    private void init() {
        // Below this SDK, setAllCaps is not used; the string resources are upper-cased by hand
        // instead.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mTextCancel.setAllCaps(true);
            mTextExit.setAllCaps(true);
        } else {
            String textCancel = getResources().getString(R.string.text_button_cancel_dialog);
            String textExit = getResources().getString(R.string.text_title_exit);
            mTextCancel.setText(textCancel.toUpperCase());
            mTextExit.setText(textExit.toUpperCase());
        }
    }

    @Override
    public void dismiss() {
        // An IllegalStateException from the base dismiss is only printed, so the timeout helper
        // below is still cleared.
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (timeoutUtils != null) {
            timeoutUtils.removeDelay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops RemindTask from running on a Timer thread after the pager view is gone.
        if (timer != null) timer.cancel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each button only notifies the listener. Closing the dialog is left to the listener.
        if (id == R.id.text_view_cancel) {
            if (mOnClick != null) mOnClick.onCancel();
        } else if (id == R.id.text_view_exit) {
            if (mOnClick != null) mOnClick.onExit();
        }
    }

    public String getLocale() {
        // Language code of the default locale, e.g. "en", sent with the server request so
        // suggestions match the user's language.
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    /**
     * Replaces the carousel with the exit confirmation text. The text change is guarded by isAdded
     * because getResources needs an attached fragment.
     */
    private void hideMainLayout() {
        L.d(TAG, "hideMainLayout");
        mViewPager.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        // Change Text title to message
        if(isAdded()) {
            mTextTitle.setText(R.string.message_confirm_exit_app);
            mTextTitle.setTextColor(getResources().getColor(android.R.color.black));
        }
    }

    private void fillDataToList() {
        // A null list, which getAppNotInstalled returns for null input, or an empty one after
        // filtering leads to hideMainLayout.
        if (mListMoreApp != null && mListMoreApp.size() > 0 && isAdded()) {
            DisplayMetrics metrics = ExtraUtils.getDisplayInfo();
            // Set size dialog
            if (metrics != null && getDialog() != null && getDialog().getWindow() != null) {
                // Same 93% × 85% size as onStart. It is needed when data arrives after onStart has
                // chosen wrap-content height.
                getDialog().getWindow().setLayout((int)(0.93 * metrics.widthPixels), (int) (0.85 * metrics.heightPixels));
            }
            setListAdapter();
        } else {
            hideMainLayout();
        }
    }

    /**
     * Get List apps
     */
    private void getListMoreApp() {
        L.d(TAG, "getListMoreApp ...");
        // The callback runs after the request completes, possibly after the fragment is detached,
        // so each branch checks isAdded before touching views.
        getWebService().getMoreAppSuggest(getLocale()).enqueue(new NetworkCallback<NetResponse<MoreAppSuggest>>() {
            @Override
            public void onSuccess(final NetResponse<MoreAppSuggest> res) {
                L.d(TAG, "getListMoreApp onSuccess");
                MoreAppSuggest apps = res.getData();
                // Cache data
                Gson gson = new Gson();
                // The response is cached before the isAdded check, so even a detached dialog
                // refreshes the cache for the next show.
                mJsonCached = gson.toJson(apps);
                cacheData(mJsonCached);
                if (!isAdded()) return;
                mListMoreApp = getAppNotInstalled(apps.getListMoreApp());
                fillDataToList();
            }

            @Override
            public void onFailed(NetworkError error) {
                L.d(TAG, "LIST ERROR: " + error.getMessage());
                if (!isAdded()) return;
                // On network failure, a previous cache is shown if there is one; otherwise the
                // exit message is shown.
                mJsonCached = getListAppSuggestFromCached();
                if (TextUtils.isEmpty(mJsonCached)) {
                    hideMainLayout();
                } else {
                    L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
                    Gson gson = new Gson();
                    MoreAppSuggest data = gson.fromJson(mJsonCached, MoreAppSuggest.class);
                    mListMoreApp = getAppNotInstalled(data.getListMoreApp());
                    fillDataToList();
                }

            }
        });
    }

    private void cacheData(String jsonCached) {
        SharePrefUtils.putString(SHARE_PREFS_SUGGEST_APP, jsonCached);
    }

    private String getListAppSuggestFromCached() {
        return SharePrefUtils.getString(SHARE_PREFS_SUGGEST_APP, "");
    }

    private void cachedReloadSuggestApp(int key) {
        // Stores the last remote reload counter that triggered a fetch.
        SharePrefUtils.putInt("RELOAD_SUGGEST_APP", key);
    }

    private int getLastCached() {
        // Defaults to 1 when nothing is stored.
        return SharePrefUtils.getInt("RELOAD_SUGGEST_APP", 1);
    }

    /**
     * Get App NOT INSTALLED
     */
    private List<MoreAppSuggest> getAppNotInstalled(List<MoreAppSuggest> src) {
        if (src == null) return null;
        List<MoreAppSuggest> suggestApps = new ArrayList<>();
        int size = src.size();
        MoreAppSuggest tmp;
        for (int i = 0; i < size; i++) {
            tmp = src.get(i);
            if (!UtilLib.getInstance().appInstalledOrNot(tmp.getPackageName(), getActivity())) {
                suggestApps.add(tmp);
            } else {
                L.d(TAG, "PKG INSTALLED: " + tmp.getPackageName());
            }
        }
        return suggestApps;
    }

    private void setListAdapter() {
        if (isAdded()) {
            FragmentManager fm = getChildFragmentManager();
            Activity activity = getActivity();
            // The adapter is only attached while the activity is alive. A finishing activity
            // leaves the pager empty.
            if(fm != null && activity != null && !activity.isFinishing()) {
                mAdapter = new ViewPagerAdapter(fm);
                mViewPager.setAdapter(mAdapter);
                // Each new adapter starts at the first page, and the indicator is rebound to
                // reflect the new count.
                mViewPager.setCurrentItem(0);
                indicator.setViewPager(mViewPager);
            }
        }
    }

    /**
     * Runs on the Timer thread, so the pager change is posted to the UI thread. Example: with 3
     * pages and page 2, the next tick goes to 0; from page 0 it goes to 1.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {
            if (!isAdded()) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFling) return;
                    if (page >= mAdapter.getCount() - 1) {
                        page = 0;
                    } else {
                        page++;
                    }
                    mViewPager.setCurrentItem(page, true);
                }
            });

        }
    }

    /**
     * Reads mListMoreApp at call time, so the count and pages follow whatever list was last
     * assigned before setAdapter.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MoreAppSuggest item = mListMoreApp.get(position);
            // Data and listener are passed through setters, not fragment arguments, so a page
            // recreated by the system would have mData null.
            return MoreFragment.newInstance().init(item, mOnClick).attachView(mViewPager, isFling);
        }

        @Override
        public int getCount() {
            return mListMoreApp.size();
        }
    }

    /**
     * One page of the carousel showing an app's icon, banner, name, store and description. Both
     * the banner and the install button open the app.
     */
    public static class MoreFragment extends Fragment implements View.OnClickListener {

        /**
         * UI Element
         */
        private ImageView mImageIcon;
        private TextView mTextStoreName;
        private TextView mTextAppTitle;
        private TextView mTextDescription;
        private Button mButtonInstall;
        private ImageView mImageIntro;

        /**
         * Data
         */
        private MoreAppSuggest mData;
        private OnClickDialog mListener;
        private View root;
        private ViewPager mViewPager;

        public static MoreFragment newInstance() {
            return new MoreFragment();
        }

        /**
         * Must be called before the fragment's view is created, since onViewCreated reads mData.
         */
        public MoreFragment init(MoreAppSuggest data, OnClickDialog listener) {
            this.mData = data;
            this.mListener = listener;
            return this;
        }

        /**
         * Stores the pager and returns this so calls can be chained after init.
         */
        public MoreFragment attachView(ViewPager viewPager, boolean isFling) {
            this.mViewPager = viewPager;
            return this;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            root = inflater.inflate(R.layout.item_more_app_suggestion, container, false);
            mImageIcon = (ImageView) root.findViewById(R.id.image_icon_app);
            mTextAppTitle = (TextView) root.findViewById(R.id.text_app_title_name);
            mTextStoreName = (TextView) root.findViewById(R.id.text_store_name);
            mTextDescription = (TextView) root.findViewById(R.id.text_app_description);
            mImageIntro = (ImageView) root.findViewById(R.id.image_app_ads);
            mButtonInstall = (Button) root.findViewById(R.id.button_install_app);

            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Display
            if (mData != null) {
                ExtraUtils.displayImage(getContext(), mImageIcon, mData.getUrlIcon());
                ExtraUtils.displayImage(getContext(), mImageIntro, mData.getUrlImage());
                mTextAppTitle.setText(mData.getName());
                mTextStoreName.setText(mData.getStoreName());
                mTextDescription.setText(mData.getAppDescription());

                mImageIntro.setOnClickListener(this);
                mButtonInstall.setOnClickListener(this);
            }
        }


        @Override
        public void onClick(View view) {
            // The listener is told about the download before anything opens, with the app name and
            // package.
            if(mListener != null){
                mListener.onDownload(mData.getName(), mData.getPackageName());
            }

            final String urlTarget = mData.getUrlTarget();
            // An empty target URL falls back to the store page for the package; otherwise the URL
            // opens in a browser.
            if (TextUtils.isEmpty(urlTarget)) {
                ExtraUtils.openMarket(getContext(), mData.getPackageName());
            } else {
                ExtraUtils.openBrowser(getContext(), urlTarget);
            }
        }
    }


    /**
     * Callbacks for the dialog's host: cancel and exit from the two text buttons, and download
     * from any page's banner or button.
     */
    public interface OnClickDialog {
        void onCancel();

        void onExit();

        void onDownload(String name, String pkg);
    }

    /**
     * Starts auto-paging. The first tick is immediate and later ones come every seconds × 1000 ms,
     * e.g. 2 gives 2000 ms. A value of 0 or less makes scheduleAtFixedRate throw
     * IllegalArgumentException.
     */
    public void pageSwitcher(int seconds) {
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }
}

/*
 * Shows a dimmed dialog that pages through suggested apps not yet installed on the device, with
 * Cancel and Exit labels forwarded to a listener. When the view is created it either requests the
 * suggestion list from the web service (when the reload counter allows it and the network is up)
 * or reads the JSON copy kept in shared preferences, falling back to the server only when that
 * copy is empty. Fetched data is serialized with Gson and cached before filtering. The filtered
 * list feeds a fragment pager whose selected page drives the icon, name and store texts. When
 * nothing remains, the pager and details are hidden and the title becomes an exit-confirmation
 * message.
 */
package com.raltavan.fragment;

import android.content.Context;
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
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.MoreAppSuggest;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClient;
import com.google.gson.Gson;
import com.raltavan.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public final class MoreGameSuggestDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "MoreGameSuggestDialog";
    /**
     * Preference key under which the Gson JSON of the last server response is stored and later
     * read back by loadDataFromCache.
     */
    private static final String SHARE_PREFS_SUGGEST_GAME = "SUGGEST_GAME";

    private static final int AUTO_DELAY = 2; // second

    private OnClickDialog mOnClick;

    private View rootView;
    private TextView mTextCancel, mTextExit;

    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;

    /**
     * Filtered suggestions shared by the adapter, the page listener and the timer task; the
     * adapter is only built once this list is non-empty.
     */
    private List<MoreAppSuggest> mListMoreApp;

    private boolean isFling = false;

    private CirclePageIndicator indicator;

    private Timer timer;
    /**
     * Index advanced only by the timer task; user swipes do not update it, so auto-paging
     * continues from its own count.
     */
    private int page = 0;

    /**
     * Filled in onAttach so onStart can size the window before any data arrives.
     */
    private int widthScreen = 0;
    private int heightScreen = 0;

    /**
     * Set only by loadDataFromCache, so it stays null when onViewCreated goes straight to the
     * server request.
     */
    private String mJsonCached;

    private MoreAppSuggest moreAppSuggestSelected;
    private ImageView mImageIcon;
    private TextView mTextAppTitle, mTextStoreName, mTextTitle;

    private LinearLayout layoutInForGame;

    public static MoreGameSuggestDialog newInstance() {
        return newInstance(null);
    }

    public static MoreGameSuggestDialog newInstance(Bundle bundle) {
        MoreGameSuggestDialog dialog = new MoreGameSuggestDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(OnClickDialog onClick){
        mOnClick = onClick;
    }

    /**
     * Clears the window background to transparent so only the inflated layout is drawn;
     * getDialog() must already exist, which holds once the view is created.
     */
    protected void setNoTitle() {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // get device info
        DisplayMetrics metrics = ExtraUtils.getDisplayInfo();

        widthScreen = metrics.widthPixels;
        heightScreen = metrics.heightPixels;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        LayoutParams params = new LayoutParams();

        // Width is 70% of the screen, e.g. 1080 px gives 756 px, with the content behind dimmed at
        // 0.6.
        params.width = (int) (widthScreen * 0.7);
        params.height = LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags = LayoutParams.FLAG_DIM_BEHIND;

        // Height wraps content only when offline with no cached JSON, the case where only the exit
        // message can be shown; otherwise it takes 95% of the height, e.g. 1920 px gives 1824 px.
        if (!UtilLib.getInstance().haveNetworkConnection(getContext()) && TextUtils.isEmpty(mJsonCached)) {
            setSizeDialog(params);
        } else {

            params.height = (int) (heightScreen * 0.95f);

            setSizeDialog(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dialog_more_game_suggestion, container, false);

        mViewPager = rootView.findViewById(R.id.viewpager_more_app);
        indicator = rootView.findViewById(R.id.circle_indicator);
        mTextCancel = rootView.findViewById(R.id.text_view_cancel);
        mTextExit = rootView.findViewById(R.id.text_view_exit);

        mTextTitle = rootView.findViewById(R.id.text_dialog_suggest_title);
        layoutInForGame = rootView.findViewById(R.id.layoutInForGame);

        mImageIcon = rootView.findViewById(R.id.image_icon_app);
        mTextAppTitle = rootView.findViewById(R.id.text_app_title_name);
        mTextStoreName = rootView.findViewById(R.id.text_store_name);

        // Keeps the detail row in step with the pager; it can only fire after setListAdapter, so
        // mListMoreApp is non-empty by then.
        mViewPager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                moreAppSuggestSelected = mListMoreApp.get(position);

                mTextAppTitle.setText(moreAppSuggestSelected.getName());
                mTextStoreName.setText(moreAppSuggestSelected.getStoreName());

                ExtraUtils.displayImage(getContext(), mImageIcon, moreAppSuggestSelected.getUrlIcon());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Both labels share this dialog as listener; onClick tells them apart by view id.
        mTextCancel.setOnClickListener(this);
        mTextExit.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set no title
        setNoTitle();

        // init dialog
        init();

        // Fetches only when a reload is due and the device is online; every other case starts from
        // the cache, which may still fall back to the server.
        if (CacheCounter.getInstance().IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(getContext())) {
                getListMoreApp();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops auto-paging so the task does not keep posting to views that are gone; the task
        // itself also checks isAdded.
        if (timer != null) timer.cancel();
    }

    private void loadDataFromCache() {

        mJsonCached = SharePrefUtils.getString(SHARE_PREFS_SUGGEST_GAME, "");

        // Empty cache: fetch when online, otherwise collapse to the exit-confirmation layout.
        if (TextUtils.isEmpty(mJsonCached)) {

            if (UtilLib.getInstance().haveNetworkConnection(getContext())) {
                // load data from server
                getListMoreApp();
            } else {
                // hide layout
                hideMainLayout();
            }
        } else {

            MoreAppSuggest moreAppSuggest = new Gson().fromJson(mJsonCached, MoreAppSuggest.class);

            // Cached data is filtered again on each load, so apps installed since caching are
            // dropped.
            mListMoreApp = getAppNotInstalled(moreAppSuggest.getListMoreApp());

            // fill data to adapter
            fillDataToList();
        }
    }

    /**
     * set size for dialog
     * @param params
     * */
    private void setSizeDialog(LayoutParams params){
        getDialog().getWindow().setAttributes(params);
    }

    private void init() {
        // setAllCaps exists only from this platform level; older versions get the label strings
        // upper-cased by hand instead.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mTextCancel.setAllCaps(true);
            mTextExit.setAllCaps(true);
        } else {
            String cancel = getResources().getString(R.string.text_button_cancel_dialog);
            String titleExit = getResources().getString(R.string.text_title_exit);
            mTextCancel.setText(cancel.toUpperCase());
            mTextExit.setText(titleExit.toUpperCase());
        }
    }

    /**
     * Only notifies the listener; dismissing the dialog is left to the caller.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.text_view_cancel) {
            if (mOnClick != null){
                mOnClick.onCancel();
            }
        } else if (id == R.id.text_view_exit) {
            if (mOnClick != null){
                mOnClick.onExit();
            }
        }
    }

    /**
     * Language code such as "en" from the default locale, sent as the suggestion request's
     * parameter.
     */
    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    /**
     * Visibility changes run unconditionally, but resource lookups are guarded because
     * getResources throws once the fragment is detached, which can happen before a network failure
     * is reported.
     */
    private void hideMainLayout() {

        mViewPager.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        layoutInForGame.setVisibility(View.GONE);

        if (isAdded()) {
            mTextTitle.setText(R.string.message_confirm_exit_app);
            mTextTitle.setTextColor(getResources().getColor(android.R.color.black));
        }
    }

    private void fillDataToList() {
        // init data
        if (mListMoreApp != null && mListMoreApp.size() > 0) {
            setListAdapter();
        } else {
            hideMainLayout();
        }
    }

    private void getListMoreApp() {

        // Asynchronous request; the callbacks may arrive after the dialog has closed.
        getWebService().getMoreGameSuggest(getLocale()).enqueue(new NetworkCallback<NetResponse<MoreAppSuggest>>() {
            @Override
            public void onSuccess(NetResponse<MoreAppSuggest> response) {

                MoreAppSuggest moreAppSuggest = response.getData();

                // serialize response
                String json = new Gson().toJson(moreAppSuggest);

                // cache to shared preference
                cacheData(json);

                // Stops before filtering, since getAppNotInstalled and the views need an attached
                // fragment.
                if (!isAdded()) return;

                mListMoreApp = getAppNotInstalled(moreAppSuggest.getListMoreApp());

                // fill data to adapter
                fillDataToList();
            }

            @Override
            public void onFailed(NetworkError error) {
                L.d(TAG, "LIST ERROR: " + error.getMessage());
                // Any failure collapses to the exit-confirmation layout; the error is only logged.
                hideMainLayout();
            }
        });
    }

    private void cacheData(String json) {
        SharePrefUtils.putString(SHARE_PREFS_SUGGEST_GAME, json);
    }

    /**
     * Keeps input order and drops packages already on the device, e.g. [a, b, c] with b installed
     * gives [a, c]; null input gives null and an empty list gives an empty list.
     */
    private List<MoreAppSuggest> getAppNotInstalled(List<MoreAppSuggest> list) {

        if (list == null) return null;

        List<MoreAppSuggest> result = new ArrayList<>();

        int size = list.size();

        for (int i = 0; i < size; i++) {

            MoreAppSuggest moreAppSuggest = list.get(i);

            boolean isInstalled = UtilLib.getInstance().appInstalledOrNot(moreAppSuggest.getPackageName(), getActivity());

            if (!isInstalled) {
                result.add(moreAppSuggest);
            } else {
                L.d(TAG, "PKG INSTALLED: " + moreAppSuggest.getPackageName());
            }
        }

        return result;
    }

    private void setListAdapter() {

        // Uses the child fragment manager so page fragments belong to this dialog and go away with
        // it.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);

        // Indicator is bound after the adapter is set so it reads the right page count.
        indicator.setViewPager(mViewPager);

        // set selected data
        if (mListMoreApp != null && mListMoreApp.size() > 0) {

            // Fills the details for the first item directly instead of relying on the page
            // listener.
            moreAppSuggestSelected = mListMoreApp.get(0);

            mTextAppTitle.setText(moreAppSuggestSelected.getName());
            mTextStoreName.setText(moreAppSuggestSelected.getStoreName());

            ExtraUtils.displayImage(getContext(), mImageIcon, moreAppSuggestSelected.getUrlIcon());
        }
    }

    /**
     * Builds a new MoreFragment for each position from mListMoreApp; the page count always equals
     * the list size.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            MoreAppSuggest moreAppSuggest = mListMoreApp.get(i);

            return MoreFragment.newInstance()
                    .init(moreAppSuggest)
                    .attachView(mViewPager, isFling);
        }

        @Override
        public int getCount() {
            return mListMoreApp.size();
        }
    }

    /**
     * One pager page: a promo image and an install button that both open the suggested app. The
     * suggestion lives in a field rather than in arguments, and onViewCreated attaches listeners
     * only when it is non-null, so onClick always sees an item.
     */
    public static class MoreFragment extends Fragment implements View.OnClickListener {

        private View root;
        private ImageView mImageIntro;
        private Button mButtonInstall;

        private ViewPager mViewPager;

        private MoreAppSuggest moreAppSuggest;

        public static MoreFragment newInstance() {
            return new MoreFragment();
        }

        /**
         * Returns this so newInstance, init and attachView can be chained in getItem.
         */
        public MoreFragment init(MoreAppSuggest _moreAppSuggest) {
            moreAppSuggest = _moreAppSuggest;
            return this;
        }

        public MoreFragment attachView(ViewPager viewPager, boolean isFling) {
            mViewPager = viewPager;
            return this;
        }

        public MoreAppSuggest getMoreAppSuggest() {
            return moreAppSuggest;
        }

        public void setMoreAppSuggest(MoreAppSuggest moreAppSuggest) {
            this.moreAppSuggest = moreAppSuggest;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            root = inflater.inflate(R.layout.item_more_game_suggestion, container, false);

            mImageIntro = root.findViewById(R.id.image_app_ads);
            mButtonInstall = root.findViewById(R.id.button_install_app);

            return root;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Without an item the page stays blank and unclickable.
            if (moreAppSuggest != null) {

                // set data to view
                ExtraUtils.displayImage(getContext(), mImageIntro, moreAppSuggest.getUrlImage());

                mImageIntro.setOnClickListener(this);
                mButtonInstall.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {

            String urlTarget = moreAppSuggest.getUrlTarget();

            // A null or empty target URL means the store page for the package; any other value is
            // opened in the browser.
            if (TextUtils.isEmpty(urlTarget)) {
                // open Android Store
                ExtraUtils.openMarket(getContext(), moreAppSuggest.getPackageName());
            } else {
                ExtraUtils.openBrowser(getContext(), urlTarget);
            }
        }
    }

    /**
     * switch pages automatically,
     * one page every given number of seconds.
     * */
    public void pageSwitcher(int seconds) {
        // Cancels any earlier timer so only one runs; the first tick fires at once, then every
        // seconds * 1000 ms, e.g. 2 gives 2000 ms. mAdapter must already be set, since each tick
        // reads its count.
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }

    /**
     * move to the next page, wrapping to the first after the last
     * */
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            // Checked before getActivity(), which is null once the fragment is detached.
            if (!isAdded()) return;

            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {

                    if (isFling) return;

                    // Wraps after the last page, e.g. with 3 pages, 0 goes to 1, 1 goes to 2 and 2
                    // goes to 0.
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
     * Callbacks for the two labels; both are skipped when no listener has been set.
     */
    public interface OnClickDialog{
        void onCancel();
        void onExit();
    }
}

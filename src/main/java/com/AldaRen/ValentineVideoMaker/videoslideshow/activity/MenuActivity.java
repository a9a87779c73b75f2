/*
 * Main menu screen of the slideshow maker, drawn over an AndEngine render surface. It sizes the
 * engine to the display, binds its views, rebuilds ad settings from a cached JSON copy when the ad
 * manager has none, and fills a left drawer with an app list and an ad. The photo flow runs in
 * this order: pickImage opens the picker, then onActivityResult gets the chosen paths, then
 * startScaleBitmap runs scaleListBitmap on a background task, then gotoVideoEditor opens the
 * editor. Both gotoVideoEditor and myVideos may show an interstitial first, depending on the
 * shared isShowFullAdHouse flag and InterstitialAdTimer. The back key closes the drawer first,
 * then shows a suggestion dialog that can exit the app.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import base.libs.andengine.ConfigScreen;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.BuildConfig;
import com.AldaRen.ValentineVideoMaker.videoslideshow.CustomAdsFor;
import com.AldaRen.ValentineVideoMaker.videoslideshow.CustomLayoutAdvanced;
import com.AldaRen.ValentineVideoMaker.videoslideshow.FirebaseConstants;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.RequestCode;
import com.AldaRen.ValentineVideoMaker.videoslideshow.SetupAdManagerForCustomAdvanced;
import com.AldaRen.ValentineVideoMaker.videoslideshow.statics.SCREEN;
import com.AldaRen.ValentineVideoMaker.videoslideshow.utils.AppUtils;
import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.TrackActions;
import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.model.MoreApp;
import com.google.gson.Gson;
import com.raltavan.Constants;
import com.raltavan.fragment.MoreAppFullBannerDialog;
import com.raltavan.fragment.MoreAppSuggestDialog;
import com.raltavan.menuleft.MenuLeftFull;
import com.raltavan.menuleft.OnListAppMenuLeft;
import com.dorrilia.activity.PickImageExtendsActivity;

import dg.facebook.FacebookAd;

import java.io.File;
import java.util.ArrayList;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.dialog.DialogFullAD;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;

public class MenuActivity extends BaseActivityAndengine implements OnListAppMenuLeft, MoreAppFullBannerDialog.OnClickDialog, OnCustomClickListener {
    private static final String TAG = "MenuActivity";

    /**
     * These bound views are null until ButterKnife.bind runs in onCreate, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.root_title_bar)
    RelativeLayout rootTitle;
    @BindView(R.id.text_action_bar_title)
    TextView textTitleMenuLeft;
    @BindView(R.id.txtMessageNetworkNotConnection)
    TextView txtMessageNetworkNotConnection;

    /**
     * Holds the btnBack view, whose press toggles the drawer through OnCustomClick.
     */
    @BindView(R.id.btnBack)
    LinearLayout btnBackMenuLeft;
    /**
     * Holds the btnHome view. onCreate hides it, but OnCustomClick still routes its id to the
     * store listing.
     */
    @BindView(R.id.btnHome)
    TextView btnStoreMenuLeft;

    @BindView(R.id.layoutMenuLeft)
    LinearLayout layoutMenuLeft;
    /**
     * Holds the drawer ad. Its height is set in pixels only from the ad listeners' OnLoaded
     * callbacks.
     */
    @BindView(R.id.layoutAdMenuLeft)
    LinearLayout layoutAdMenuLeft;
    @BindView(R.id.layoutScrollMenuLeft)
    ScrollView layoutScrollMenuLeft;
    @BindView(R.id.text_ad_top)
    TextView txtAdLabel;

    /**
     * Found in onCreate. toggleSlideMenu and onBackPressed both work on the START-gravity drawer.
     */
    private DrawerLayout mDrawerLayout;

    /**
     * Each tracking call below checks this for null before use.
     */
    private FirebaseUtils firebaseUtils;

    private final int REQUEST_PICK_IMG = 1001;

    /**
     * Set in onCreate to 50 dp in pixels; on a screen with density 2.0 that is 100.
     */
    private float HEIGHT_ADMOB = 0;

    /**
     * Matched in onRequestPermissionsResult and passed to showDenyDialog, so a repeated request
     * comes back to the same branch.
     */
    public static final int REQUEST_CODE_NEXT_MY_VIDEO = 101;

    /**
     * Replaced on each showDialogBack call; the onBackClick handlers dismiss it.
     */
    private MoreAppSuggestDialog mDialogBack;

    /**
     * The clock value plus a digit suffix gives each ad slot of this instance its own key. If the
     * clock read 500, the keys would be "5001", "5002" and "5003". onDestroy releases the ads by
     * these same keys.
     */
    public final String keyManagerAdMenuLeft = (System.currentTimeMillis() + "1");
    public final String keyManagerAdMain = (System.currentTimeMillis() + "2");
    public final String keyManagerAdMain2 = (System.currentTimeMillis() + "3");

    /**
     * Sets the menu layout, then attaches the engine renderer to its surface view; mEngine must
     * already exist when this runs.
     */
    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        setContentView(R.layout.activity_menu);
        mRenderSurfaceView = (RenderSurfaceView) findViewById(R.id.rendersurfaceAndengine);
        mRenderSurfaceView.setRenderer(mEngine, this);
    }

    /**
     * Order matters: views are bound before any listener or size is set on them, and the drawer
     * list is configured before it loads data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        firebaseUtils = FirebaseUtils.getInstance(this);
        MenuNative.handler(this);
        // Records that the first launch has passed, so later reads of this preference see false.
        SharePrefUtils.putBoolean(AppConst.SHARF_FIRST_OPEN_APP, false);

        AdManager.getInstance().initInterstitialAd(this);
        // When the ad manager has no advertisement config, it is rebuilt from the JSON cached in
        // preferences. A blank cache skips this step, and a parse or setup exception is logged to
        // Firebase instead of ending onCreate.
        if (AdManager.getInstance().getAdvertisement() == null) {
            L.d(TAG, "RESET_ADS_IF_ADS_NULL");
            String cache = SharePrefUtils.getString(AppConst.SHARE_PREFS_CACHE_NAVIGATE_APP, "");
            if (!ExtraUtils.isBlank(cache)) {
                try {
                    initAds();
                    initAd(new Gson().fromJson(cache, Advertisement.class));
                } catch (Exception e) {
                    FirebaseUtils.logException(e);
                }
            }
        }
        HEIGHT_ADMOB = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        saveOpenApp();

        // Asks at start-up for every permission in AppConst.LIST_PERMISSION_REQUEST.
        UtilLib.getInstance().requestAllPermission(this, AppConst.LIST_PERMISSION_REQUEST);

        Bundle bundle = getIntent().getExtras();
        // A launch extra can ask for the full-screen house-ad dialog. When it is shown,
        // isShowFullAdHouse is set, so the next move to the editor or the video list skips the
        // interstitial.
        if (bundle != null) {
            boolean isShowFullDialogMyAds = bundle.getBoolean(AppConst.BUNDLE_KEY_IS_SHOW_FULL_DIALOG_AD_HOUSE, false);
            if (isShowFullDialogMyAds) {
                Bundle bundle2 = new Bundle();
                bundle2.putString(Constants.KEY_RELOAD, FirebaseConstants.REQUEST_MORE_APP);
                bundle2.putSerializable(Constants.DEFAULT_ID, FirebaseConstants.getDefaultValues());
                appFullBannerDialog = MoreAppFullBannerDialog.newInstance(2, bundle2);
                if (appFullBannerDialog != null) {
                    if (firebaseUtils != null) {
                        firebaseUtils.setAction(TrackActions.SHOW_FULL_BANNER_ADS, null);
                    }
                    isShowFullAdHouse = true;
                    appFullBannerDialog.setListener(this);
                    showDialog(appFullBannerDialog);
                }
            }
        }

        addAdAdvancedMenuLeft();

        // The title, the store button and the ad label start out invisible.
        textTitleMenuLeft.setVisibility(View.INVISIBLE);
        btnStoreMenuLeft.setVisibility(View.INVISIBLE);
        txtAdLabel.setVisibility(View.INVISIBLE);

        // Touches on the back button are routed to OnCustomClick through this scaling touch
        // helper.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBackMenuLeft, this);

        // Swallows clicks on the title bar so they do not reach the views below
        rootTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Makes the drawer content as wide as the whole screen.
        layoutMenuLeft.getLayoutParams().width = SCREEN.width;

        // The drawer list uses three item layouts and reports back through OnListAppMenuLeft.
        // loadDataFromAPI is called last, after the version code and Firebase keys are set.
        MenuLeftFull menuLeft = new MenuLeftFull(this, layoutMenuLeft, R.layout.item_recommended_menu_left, R.layout.item_amazing_menu_left, R.layout.item_you_like_menu_left);
        menuLeft.setOnListAppMenuLeft(this);
        menuLeft.setCurrentVersionCode(BuildConfig.VERSION_CODE);
        menuLeft.setFirebaseKeys(FirebaseConstants.REQUEST_MORE_APP, FirebaseConstants.FBASE_CHECK_UPDATE, FirebaseConstants.getDefaultValues());
        menuLeft.loadDataFromAPI();
    }

    /**
     * Adds one ad to the drawer: a 300 dp advanced ad when the manager is in advanced mode,
     * otherwise a 250 dp banner. Both register under keyManagerAdMenuLeft so onDestroy can release
     * it.
     */
    private void addAdAdvancedMenuLeft() {
        if (AdManager.getInstance().isAdvanced()) {
            AdManager.getInstance().createAdvancedAndAddView(this, layoutAdMenuLeft, CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(this),
                    CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(this), AdSizeAdvanced.HEIGHT_300DP, new OnAdsListener() {
                @Override
                public void OnLoaded(AdNetworks adNetworks) {
                    // In advanced mode the container is resized only when the loaded ad comes from
                    // ADMOB; other networks keep the layout's own height.
                    if (adNetworks == AdNetworks.ADMOB) {
                        int height = (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_300DP.getValue(), MenuActivity.this);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutAdMenuLeft.getLayoutParams();
                        params.height = height;
                        layoutAdMenuLeft.setLayoutParams(params);
                    }
                }

                @Override
                public void OnLoadFail() {

                }

                @Override
                public void OnCloseAds() {

                }
            }, keyManagerAdMenuLeft);
        } else {
            // A banner resizes on every successful load. For example, 250 dp at density 3 gives a
            // height of 750.
            final AdSizeBanner adSizeBanner = AdSizeBanner.HEIGHT_250DP;
            AdManager.getInstance().createBanner(this, layoutAdMenuLeft,
                    adSizeBanner, new OnAdsListener() {
                        @Override
                        public void OnLoaded(AdNetworks adNetworks) {
                            int height = (int) ExtraUtils.convertDpToPixel(adSizeBanner.getValue(), MenuActivity.this);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutAdMenuLeft.getLayoutParams();
                            params.height = height;
                            layoutAdMenuLeft.setLayoutParams(params);
                        }

                        @Override
                        public void OnLoadFail() {

                        }

                        @Override
                        public void OnCloseAds() {

                        }
                    }, keyManagerAdMenuLeft);
        }
    }

    /**
     * Sets up and tints the ad views for the picker's category and detail screens, then launches
     * the picker with minimum and maximum photo counts. The result comes back to onActivityResult
     * under RequestCode.PICK_IMAGE.
     */
    public void pickImage() {
        SetupAdManagerForCustomAdvanced.setCustomAdsFor(this, CustomAdsFor.PICK_IMAGE_DETAIL, CustomAdsFor.PICK_IMAGE_CATEGORY);
        int color = ExtraUtils.getColor(this, R.color.bg_bar_top_extends);
        ((LinearLayout) AdManager.getInstance().getAdViewAdMob100dpForLibPicImage_Category().findViewById(R.id.mainView)).setBackgroundColor(color);
        ((LinearLayout) AdManager.getInstance().getAdViewAdMob100dpForLibPicImage_Detail().findViewById(R.id.mainView)).setBackgroundColor(color);
        Intent intent = new Intent(this, PickImageExtendsActivity.class);
        intent.putExtra(PickImageExtendsActivity.KEY_LIMIT_MAX_IMAGE, AppConst.MAX_SIZE_SELECT_PHOTO);
        intent.putExtra(PickImageExtendsActivity.KEY_LIMIT_MIN_IMAGE, AppConst.MIN_SIZE_SELECT_PHOTO);
        intent.putExtra(PickImageExtendsActivity.KEY_ACTION, PickImageExtendsActivity.ACTION_PIC_VIDEO);
        startActivityForResult(intent, RequestCode.PICK_IMAGE);
    }

    /**
     * Reads the display size through the deprecated Display getters, hence the suppression. Output
     * images are square at screen width, so a 1080x1920 display gives WIDTH_IMAGE and HEIGHT_IMAGE
     * of 1080 each. scaleListBitmap later reads these values.
     */
    @SuppressWarnings("deprecation")
    @Override
    public EngineOptions onCreateEngineOptions() {
        setMultiTouch(true);
        mHud = new HUD();
        Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        ConfigScreen.SCREENHEIGHT = display.getHeight();
        ConfigScreen.SCREENWIDTH = display.getWidth();

        AppConst.WIDTH_IMAGE = ConfigScreen.SCREENWIDTH;
        AppConst.HEIGHT_IMAGE = ConfigScreen.SCREENWIDTH;

        L.e("TAG", "ConfigScreen.SCREENWIDTH = " + ConfigScreen.SCREENWIDTH + " ConfigScreen.SCREENHEIGHT = " + ConfigScreen.SCREENHEIGHT);
        // The camera covers the full screen in pixels, and the ratio policy keeps that aspect
        // ratio in portrait-fixed mode.
        mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);

        ConfigScreen.mRatioResolutionPolicy = new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;

        mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation, ConfigScreen.mRatioResolutionPolicy, mCamera);
        mEngineOptions.getAudioOptions().setNeedsSound(true);
        mEngineOptions.getAudioOptions().setNeedsMusic(true);
        mEngineOptions.getTouchOptions().setNeedsMultiTouch(isMultiTouch);
        mEngineOptions.getRenderOptions().setDithering(true);
        mEngineOptions.getRenderOptions().setMultiSampling(true);
        return mEngineOptions;
    }

    /**
     * Once the base class has built mainScene, the area that receives a touch-down keeps getting
     * the later move and up events. Touch areas are checked front to back, so the topmost entity
     * handles a touch first.
     */
    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        return mainScene;
    }

    @Override
    protected void onCreateResources() {
        super.onCreateResources();
    }

    /**
     * Releases the full-screen ads and resets the interstitial timer before finishing.
     */
    private void exitApp() {
        FacebookAd.getInstance().destroyFullAds();
        InterstitialAdTimer.getInstance().resetTime();
        finish();
    }

    /**
     * Only an opening is tracked; closing the drawer sends no event.
     */
    public void toggleSlideMenu() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
            if (firebaseUtils != null) {
                firebaseUtils.setAction(TrackActions.OPEN_MENU_LEFT, null);
            }
        }
    }

    /**
     * Opens the item's target URL in a browser, or its store page by package name when the URL is
     * blank. A null item does nothing.
     */
    private class SlideClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            MoreApp item = (MoreApp) parent.getAdapter().getItem(position);
            if (item != null) {
                String url = item.getUrlTarget();
                if (ExtraUtils.isBlank(url)) {
                    openDownloadApp(item.getPackageName());
                } else {
                    ExtraUtils.openBrowser(MenuActivity.this, url);
                }
            }
        }
    }

    @Override
    public void OnNameStoreChange(String name) {

    }

    @Override
    public void onClose() {

    }

    /**
     * Only tracks a download click from the drawer list, and only when both the tracker and the
     * app are non-null.
     */
    @Override
    public void onClickDownload(MoreApp app) {
        if (firebaseUtils != null && app != null) {
            Bundle bundle = firebaseUtils.setupBundleForDownloadApp(app.getName(), app.getPackageName());
            firebaseUtils.setAction(TrackActions.CLICK_DOWNLOAD_MENU_LEFT, bundle);
        }
    }

    /**
     * Tracks an install tap from the full-banner dialog.
     */
    @Override
    public void onDownload(String name, String packageName) {
        if (firebaseUtils != null) {
            Bundle bundle = firebaseUtils.setupBundleForDownloadApp(name, packageName);
            firebaseUtils.setAction(TrackActions.DOWNLOAD_INSTALL_FULL_BANNER, bundle);
        }
    }

    /**
     * Dispatches by view id: btnBack toggles the drawer, and btnHome opens the store listing named
     * by AppConst.NAME_STORE.
     */
    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        if (view.getId() == R.id.btnBack) {
            toggleSlideMenu();
        } else if (view.getId() == R.id.btnHome) {
            UtilLib.getInstance().nextMyListAppOnGooglePlay(this, AppConst.NAME_STORE);
        }
    }

    /**
     * Ad gate before the video list, checked in this order. Right after the house-ad dialog it
     * goes straight on. While the interstitial timer runs it also goes straight on. If an
     * interstitial may be shown, it shows one and moves on only in OnCloseAds. Otherwise it goes
     * straight on.
     */
    public void myVideos() {
        if (firebaseUtils != null) {
            firebaseUtils.setAction(TrackActions.CLICK_VIDEO_GALLERY, null);
        }

        if (isShowFullAdHouse) {
            nextMyVideo();
        } else {
            if (InterstitialAdTimer.getInstance().isRunning()) {
                nextMyVideo();
            } else {
                if (InterstitialAdTimer.getInstance().canbeShown()) {
                    showFullAd(new OnAdsListener() {
                        @Override
                        public void OnLoaded(AdNetworks adNetworks) {

                        }

                        @Override
                        public void OnLoadFail() {

                        }

                        @Override
                        public void OnCloseAds() {
                            nextMyVideo();
                        }
                    });
                } else {
                    nextMyVideo();
                }
            }
        }
    }

    /**
     * Clears the house-ad flag and restarts the timer, so the next navigation inside the timer
     * window skips the interstitial.
     */
    private void nextMyVideo() {
        isShowFullAdHouse = false;
        InterstitialAdTimer.getInstance().start();
        MyVideoActivity.startActivity(this);
    }

    /**
     * Set only when the house-ad dialog is shown in onCreate, and cleared on the next navigation.
     */
    private boolean isShowFullAdHouse = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful picker result. The chosen paths are kept in pathList, and
        // scaling starts only when the list is non-empty.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.PICK_IMAGE) {
            Bundle bundle = data.getExtras();
            pathList = bundle.getStringArrayList(PickImageExtendsActivity.KEY_DATA_RESULT);
            L.d(TAG, "LIST IMG: " + (pathList != null ? pathList.toString() : "ARR NULL"));
            if (pathList != null && !pathList.isEmpty()) {
                startScaleBitmap(pathList);
            }
        }
    }

    /**
     * Uses the same gate order as myVideos; with an interstitial, the editor opens only from
     * OnCloseAds.
     */
    private void gotoVideoEditor(final ArrayList<String> list) {
        if (isShowFullAdHouse) {
            nextToVideoEditor(list);
        } else {
            if (InterstitialAdTimer.getInstance().isRunning()) {
                nextToVideoEditor(list);
            } else {
                if (InterstitialAdTimer.getInstance().canbeShown()) {
                    showFullAd(new OnAdsListener() {
                        @Override
                        public void OnLoaded(AdNetworks adNetworks) {

                        }

                        @Override
                        public void OnLoadFail() {

                        }

                        @Override
                        public void OnCloseAds() {
                            nextToVideoEditor(list);
                        }
                    });
                } else {
                    nextToVideoEditor(list);
                }
            }
        }
    }

    /**
     * Sends the editor the same path list that startScaleBitmap processed, under
     * BUNDLE_KEY_LIST_IMG_PICK.
     */
    private void nextToVideoEditor(ArrayList<String> list) {
        isShowFullAdHouse = false;
        InterstitialAdTimer.getInstance().start();
        Intent intent = new Intent(MenuActivity.this, VideoEditorActivity.class);
        intent.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, list);
        startActivity(intent);
    }

    /**
     * When the manager reports isShowInterstitialFacebook, a loading dialog stays up for
     * AppConst.FACEBOOK_DELAY_TIME, and the ad is shown after it is dismissed. Otherwise the ad is
     * shown at once. The caller's listener receives the ad callbacks either way.
     */
    public void showFullAd(final OnAdsListener onAdsListener) {
        if (AdManager.getInstance().isShowInterstitialFacebook()) {
            final AlertDialog dialog = DialogFullAD.showLoadingDialog(this);
            UtilLib.getInstance().handlerDelay(new IHandler() {
                @Override
                public void doWork() {
                    DialogFullAD.dismissDialog(MenuActivity.this, dialog);
                    AdManager.getInstance().showInterstitialAd(onAdsListener);
                }
            }, AppConst.FACEBOOK_DELAY_TIME);
        } else {
            AdManager.getInstance().showInterstitialAd(onAdsListener);
        }
    }

    private ArrayList<String> pathList;

    /**
     * Shows a progress dialog, runs the scaling off the main thread, then acts in onCompleted. The
     * loader handle is kept so onDestroy can cancel a run still in progress.
     */
    private void startScaleBitmap(final ArrayList<String> pathList) {
        UtilLib.getInstance().showLoadingProgress(MenuActivity.this, getResources().getString(R.string.message_create_photo_for_video));
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            // Becomes true only when scaleListBitmap returns without an exception; any exception
            // leaves it false and leads to the error toast.
            private boolean isDone;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                try {
                    scaleListBitmap(pathList, AppConst.WIDTH_IMAGE, AppConst.HEIGHT_IMAGE, AppConst.OUT_IMAGE_TEMP_FOLDER, AppConst.PREFIX_OUT_IMAGE);
                    isDone = true;
                } catch (Exception e1) {
                    L.e(TAG, "startScaleBitmap e = " + e1.toString());
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoadingDownload();
                // Opens the editor only after a full successful run. Otherwise it shows a message
                // and logs a crash report.
                if (isDone && pathList != null && !pathList.isEmpty()) {
                    gotoVideoEditor(pathList);
                } else {
                    T.show("Error when pick IMG. Please try again!");
                    FirebaseUtils.logCrash(TAG, "PICK LIST IMG : ERROR");
                }
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                MenuActivity.this.asyncTaskLoader = asyncTaskLoader;
            }
        });
    }

    private AsyncTaskLoader asyncTaskLoader;

    /**
     * Empties and recreates the output folder, then writes one rotated, center-cropped and resized
     * copy per input, numbered from 1. An empty list throws, so the caller's isDone stays false.
     */
    private void scaleListBitmap(ArrayList<String> files
            , int width, int height
            , String outPath, String name) throws Exception, OutOfMemoryError {
        if (files.size() == 0) throw new Exception("pathList size != 0");
        File dirPath = new File(outPath);
        // Deleting first keeps files from an earlier, longer selection out of this run's folder.
        AppUtils.deleteFolder(dirPath);

        if (!dirPath.isDirectory()) {
            dirPath.mkdirs();
        }

        // total is a float so the percentage below is a fractional division rather than an integer
        // division.
        float total = files.size();
        for (int i = 0; i < total; i++) {
            String file = files.get(i);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at the file's own pixel size, with no density scaling.
            options.inScaled = false;
            Bitmap map = null;
            try {

                map = BitmapFactory.decodeFile(file, options);

                // The steps run in order: rotation, center crop, then resize. Note that the resize
                // call takes height before width.
                map = autoRotateBitmap(map, file);

                map = cropCenterBitmap(map);

                map = UtilLib.getInstance().getResizedBitmap(map, height, width);

            } catch (OutOfMemoryError e) {
            }
            if (map != null) {
                // For the third file (i = 2), the path is outPath, "/", the prefix, "3", then the
                // output format.
                AppUtils.saveBitmap(map, outPath + "/" + name + (i + 1) + AppConst.FORMAT_OUT_IMAGE);
            }

            // Uses the index before increment, so four files report 0, 25, 50 and 75.
            int percent = (int) ((i / total) * 100);
            UtilLib.getInstance().updateDialogProgress(percent);
        }
    }

    /**
     * Handles only the video-list request. If the permission is granted, it retries myVideos. If
     * it is denied without a rationale, it opens app settings. Otherwise it shows the deny dialog,
     * which asks again with the same code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_NEXT_MY_VIDEO) {
            if (UtilLib.getInstance().isPermissionAllow(this, permission.READ_EXTERNAL_STORAGE)) {
                myVideos();
            } else {
                if (!shouldShowRequestPermissionRationale(permission.READ_EXTERNAL_STORAGE)) {
                    UtilLib.getInstance().openAppSettings(this, true);
                } else {
                    UtilLib.getInstance().
                            showDenyDialog(MenuActivity.this, permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_NEXT_MY_VIDEO, false);
                }
            }
        }
    }

    /**
     * Non-null only when the house-ad dialog was created in onCreate; its isBack() then decides
     * whether the back key may show the exit dialog.
     */
    private MoreAppFullBannerDialog appFullBannerDialog;

    /**
     * An open drawer is closed first. Otherwise the suggestion dialog appears when no house-ad
     * dialog exists, or when that dialog's isBack() is true. In any other case the press does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            toggleSlideMenu();
        } else {
            if (appFullBannerDialog != null && appFullBannerDialog.isBack()) {
                showDialogBack();
            } else if (appFullBannerDialog == null) {
                showDialogBack();
            }
        }

    }

    /**
     * A new suggestion dialog is built each time. It is not cancelable, so only its own buttons
     * close it through onBackClick.
     */
    private void showDialogBack() {
        Bundle b = new Bundle();
        b.putString(Constants.KEY_RELOAD, FirebaseConstants.REQUEST_MORE_APP);
        b.putSerializable(Constants.DEFAULT_ID, FirebaseConstants.getDefaultValues());
        mDialogBack = MoreAppSuggestDialog.newInstance(b);
        mDialogBack.setListener(onBackClick);
        mDialogBack.setCancelable(false);
        showDialog(mDialogBack);
        if (firebaseUtils != null) {
            firebaseUtils.setAction(TrackActions.SHOW_SUGGEST_APP, null);
        }
    }

    /**
     * Exit dismisses the dialog and finishes through exitApp, cancel only dismisses it, and
     * download only tracks the install.
     */
    private MoreAppSuggestDialog.OnClickDialog onBackClick = new MoreAppSuggestDialog.OnClickDialog() {
        @Override
        public void onExit() {
            if (mDialogBack != null) mDialogBack.dismiss();
            exitApp();
        }

        @Override
        public void onCancel() {
            if (mDialogBack != null) mDialogBack.dismiss();
        }

        @Override
        public void onDownload(String appName, String packageName) {
            if (firebaseUtils != null) {
                Bundle bundle = firebaseUtils.setupBundleForDownloadApp(appName, packageName);
                firebaseUtils.setAction(TrackActions.INSTALL_SUGGEST_APPS, bundle);
            }
        }
    };

    /**
     * Releases the ads of all three keys and cancels any running scaling task.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroy(keyManagerAdMain);
        AdManager.getInstance().destroy(keyManagerAdMain2);
        AdManager.getInstance().destroy(keyManagerAdMenuLeft);
        if (asyncTaskLoader != null) {
            asyncTaskLoader.cancel(true);
        }
    }

    /**
     * The body is empty, so this persistable-state overload stores nothing.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }
}

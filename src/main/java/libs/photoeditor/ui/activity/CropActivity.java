/*
 * Drives an image crop screen. onCreate validates the incoming path, builds the aspect-ratio strip
 * and installs a CropFragment inside frameCrop; shape buttons swap that fragment, and ratio items
 * update a shared CropImageViewOptions. Apply asks the fragment's crop view for the result, which
 * is handled in OnCropComplete: that method stores the bitmap, secures write-storage permission
 * and calls startSavePhoto to write a temp file. After saving, an interstitial may be shown first,
 * then returnActivity hands the temp path back as RESULT_OK. The banner and the ratio loader are
 * tied to keyManagerAd and asyncTaskLoader and released in removeAds.
 */
package libs.photoeditor.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import java.io.File;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.BackgroundAd;

import libs.photoeditor.AppConst;
import libs.photoeditor.AppUtils;
import libs.photoeditor.R;
import libs.photoeditor.ui.components.crop.CropFragment;
import libs.photoeditor.ui.components.crop.CropImageViewOptions;
import libs.photoeditor.ui.components.crop.CropPreset;
import libs.photoeditor.ui.components.crop.OnCropListener;

import mylibsutil.AdSizeBanner;
import mylibsutil.dialog.DialogFullAD;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import org.andengine.ui.activity.BaseActivity;

/**
 * Crops the image whose file path is passed in {@link #BUNDLE_KEY_URI_CROP} and returns
 * the path of the saved result in {@link #BUNDLE_KEY_PATH_FILE_CROPPED}.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener, OnCustomClickListener, OnCropListener {
    private static final String TAG = "CropActivity";
    public static final String BUNDLE_KEY_URI_CROP = "BUNDLE_KEY_URI_CROP";
    public static final String BUNDLE_KEY_PATH_FILE_CROPPED = "BUNDLE_KEY_PATH_FILE_CROP";

    /**
     * Request code that links the storage request from OnCropComplete and the Retry dialog to the
     * check in onRequestPermissionsResult.
     */
    private static final int SAVE_PHOTO = 1212;

    private FrameLayout frameCrop;
    private ImageView cropCancel, cropApply, cropRec, cropOval, imageRotateCrop;
    private LinearLayout btnCustomCrop;
    private LinearLayout cropRotate;
    private TextView textRotateCrop;
    private Bitmap bitmap;

    private AsyncTaskLoader asyncTaskLoader;

    private LinearLayout layoutAds;
    private Uri mCropImageUri;
    private CropFragment mCurrentFragment;

    private HorizontalScrollView hRatio;
    private LinearLayout listRatio;

    /**
     * Thumbnails for the ratio strip. Entry i pairs with defineRatio[i], so both arrays must keep
     * the same length and order; for example, index 9 is r_9_16 with Point(9, 16).
     */
    private final int[] idRatio = new int[]{
            R.drawable.r_1_1,
            R.drawable.r_2_3,
            R.drawable.r_3_2,
            R.drawable.r_3_4,
            R.drawable.r_3_5,
            R.drawable.r_4_3,
            R.drawable.r_4_5,
            R.drawable.r_5_3,
            R.drawable.r_5_4,
            R.drawable.r_9_16,
            R.drawable.r_10_16,
            R.drawable.r_16_9,
            R.drawable.r_16_10,
    };
    /**
     * Width and height pairs that loadRatio shows as labels such as "3 : 4" and copies into the
     * options' aspectRatio when a row is tapped.
     */
    private final Point[] defineRatio = new Point[]{
            new Point(1, 1),
            new Point(2, 3),
            new Point(3, 2),
            new Point(3, 4),
            new Point(3, 5),
            new Point(4, 3),
            new Point(4, 5),
            new Point(5, 3),
            new Point(5, 4),
            new Point(9, 16),
            new Point(10, 16),
            new Point(16, 9),
            new Point(16, 10),
    };

    /**
     * Fixed temp file that each successful save overwrites and whose path is returned to the
     * caller; it is set in onCreate after the temp folder is created.
     */
    private String pathFileSaveForOtherApp = "";
    private CropImageViewOptions mCropImageViewOptions = new CropImageViewOptions();
    /**
     * Per-instance key, taken from the creation time, under which the banner is registered with
     * AdManager and later destroyed in removeAds.
     */
    private String keyManagerAd = "" + System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        // Without extras, or with a blank path, the activity finishes and none of the views,
        // listeners, fragment or banner are set up.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            String pathImage = getIntent().getStringExtra(BUNDLE_KEY_URI_CROP);
            if (ExtraUtils.isBlank(pathImage)) {
                finish();
            } else {
                // The extra holds a plain file path, not a URI string, so it is wrapped as a file
                // Uri for CropFragment.
                mCropImageUri = Uri.fromFile(new File(pathImage));
                L.d(TAG, "CROP URL: " + pathImage);
                findId();
                loadRatio();
                // These buttons report taps to this activity's OnCustomClick, which forwards them
                // to onClick.
                UtilLib.getInstance().setOnCustomTouchViewScale(cropCancel, this);
                UtilLib.getInstance().setOnCustomTouchViewScale(cropApply, this);
                UtilLib.getInstance().setOnCustomTouchViewScale(cropRec, this);
                UtilLib.getInstance().setOnCustomTouchViewScale(cropOval, this);
                UtilLib.getInstance().setOnCustomTouchViewScale(btnCustomCrop, this);


                // The rotate button highlights its label and icon on press and restores them when
                // the finger moves out or lifts. It rotates the crop by 90 degrees only on lift.
                UtilLib.getInstance().setOnCustomTouchView(cropRotate, new OnCustomTouchListener() {
                    @Override
                    public void OnCustomTouchDown(View view, MotionEvent event) {
                        textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_select));
                        imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop_select);
                    }

                    @Override
                    public void OnCustomTouchMoveOut(View view, MotionEvent event) {
                        textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_un_select));
                        imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);
                    }

                    @Override
                    public void OnCustomTouchUp(View view, MotionEvent event) {
                        textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_un_select));
                        imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);

                        if (mCurrentFragment != null)
                            mCurrentFragment.getCropView().rotateImage(90);
                    }

                    @Override
                    public void OnCustomTouchOther(View view, MotionEvent event) {

                    }
                });

                // The folder must exist before saveBitmapToJPG writes the temp file during a later
                // save.
                ExtraUtils.createFolder(AppConst.TEMP_PHOTO);
                pathFileSaveForOtherApp = AppConst.TEMP_PHOTO + ".cropTmp.png";

                // Starts in rectangular mode; the banner callback repeats this call if no fragment
                // has been set by the time an ad loads.
                setMainFragmentByPreset(CropPreset.RECT);

                // The banner is registered under keyManagerAd so that removeAds destroys only this
                // screen's ad.
                AdManager.getInstance().createBanner(CropActivity.this, layoutAds, AdSizeBanner.HEIGHT_ADAPTIVE_BANNER, new OnAdsListener() {
                    @Override
                    public void OnLoaded(AdNetworks name) {
                        if (mCurrentFragment == null)
                            setMainFragmentByPreset(CropPreset.RECT);
                        // Only Facebook banners get the extra background styling from
                        // BackgroundAd.
                        if (name == AdNetworks.FACEBOOK) {
                            BackgroundAd.setBanner(layoutAds, name);
                        }

                    }

                    @Override
                    public void OnCloseAds() {

                    }

                    @Override
                    public void OnLoadFail() {

                    }
                }, keyManagerAd);
            }
        }
    }


    private void findId() {
        frameCrop = (FrameLayout) findViewById(R.id.frameCrop);

        cropCancel = (ImageView) findViewById(R.id.cropCancel);
        cropApply = (ImageView) findViewById(R.id.cropApply);
        cropRec = (ImageView) findViewById(R.id.cropRec);
        cropOval = (ImageView) findViewById(R.id.cropOval);

        imageRotateCrop = (ImageView) findViewById(R.id.imageRotateCrop);
        btnCustomCrop = (LinearLayout) findViewById(R.id.btnCustomCrop);
        cropRotate = (LinearLayout) findViewById(R.id.cropRotate);

        textRotateCrop = (TextView) findViewById(R.id.textRotateCrop);
        hRatio = (HorizontalScrollView) findViewById(R.id.hRatio);

        listRatio = (LinearLayout) findViewById(R.id.listRatio);
        layoutAds = (LinearLayout) findViewById(R.id.linear_layout_ad_crop);
    }

    /**
     * Builds one row per ratio inside onDoBackGround and attaches the finished container to
     * listRatio only in onCompleted. The loader handed back is kept so that removeAds can cancel
     * it.
     */
    private void loadRatio() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                mLinearLayout = (LinearLayout) View.inflate(CropActivity.this, R.layout.layout_linearlayout_crop, null);
                for (int i = 0; i < idRatio.length; i++) {
                    RelativeLayout rl = (RelativeLayout) View.inflate(CropActivity.this, R.layout.item_ratio, null);

                    ImageView iconRatio = (ImageView) rl.findViewById(R.id.iconRatio);
                    iconRatio.setBackgroundResource(idRatio[i]);

                    TextView nameRatio = (TextView) rl.findViewById(R.id.nameRatio);
                    Point point = defineRatio[i];
                    nameRatio.setText(point.x + " : " + point.y);

                    // The tap listener captures this copy of i, so each row applies its own ratio;
                    // for example, the row at index 2 sets aspectRatio to (3, 2).
                    final int index = i;
                    UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(rl, new OnCustomClickListener() {
                        @Override
                        public void OnCustomClick(View view, MotionEvent event) {
                            UtilLib.getInstance().handlerDoWork(new IHandler() {
                                @Override
                                public void doWork() {
                                    Point point = defineRatio[index];
                                    // Tapping a ratio locks the crop box to it. If no fragment
                                    // exists yet, only the options object changes.
                                    mCropImageViewOptions.fixAspectRatio = true;
                                    mCropImageViewOptions.aspectRatio = new Pair<>(point.x, point.y);
                                    if (mCurrentFragment != null)
                                        mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                                }
                            });
                        }
                    });
                    mLinearLayout.addView(rl);
                }
            }

            @Override
            public void onCompleted() {
                listRatio.addView(mLinearLayout);
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                CropActivity.this.asyncTaskLoader = asyncTaskLoader;
            }
        });
    }

    /**
     * Ignored once the activity is finishing. Otherwise a new CropFragment for the preset replaces
     * whatever occupies frameCrop and becomes mCurrentFragment. commitAllowingStateLoss lets the
     * swap go through even after state has been saved, at the cost of that change not being
     * restored.
     */
    private void setMainFragmentByPreset(final CropPreset preset) {
        if (!isFinishing()) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    FragmentManager manager = getSupportFragmentManager();
                    if (manager != null) {
                        mCurrentFragment = new CropFragment(CropActivity.this, preset, mCropImageUri);
                        manager.beginTransaction().replace(R.id.frameCrop, mCurrentFragment).commitAllowingStateLoss();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; taps from the scale listeners arrive here through OnCustomClick.
        int i = v.getId();
            if (i == R.id.cropOval) {
                setMainFragmentByPreset(CropPreset.CIRCULAR);
            } else if (i == R.id.cropRec) {
                setMainFragmentByPreset(CropPreset.RECT);
            } else if (i == R.id.cropApply) {
                // The crop result comes back asynchronously and is handled in OnCropComplete.
                if (mCurrentFragment != null)
                    mCurrentFragment.getCropView().getCroppedImageAsync();
            } else if (i == R.id.cropCancel) {
                onBackPressed();
            } else if (i == R.id.btnCustomCrop) {
                // Unlocks the aspect ratio but keeps the last chosen pair in the options.
                mCropImageViewOptions.fixAspectRatio = false;
                if (mCurrentFragment != null)
                    mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
            }
    }

    /**
     * If the permission is granted, saving starts. If it is denied and no rationale should be
     * shown, which Android reports after the user chose not to be asked again, the settings dialog
     * appears. Otherwise the deny dialog offers Retry, which requests with SAVE_PHOTO again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == SAVE_PHOTO) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                startSavePhoto();
            else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    openAppSettings();
                else showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, SAVE_PHOTO);
            }

        }
    }


    /**
     * Unlike AppUtils' two-argument version, Cancel here leaves the activity open with the crop
     * still on screen.
     */
    private void showDenyDialog(String permission, int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                AppUtils.requestPermission(CropActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Settings opens the system page for this app, while Cancel only closes the dialog and keeps
     * the activity.
     */
    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(CropActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Writes the cropped bitmap to pathFileSaveForOtherApp and, on success, returns it to the
     * caller either at once or after an interstitial closes. On failure an error toast appears and
     * the screen stays open, so apply can be tried again.
     */
    public void startSavePhoto() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (ExtraUtils.saveBitmapToJPG(bitmap, pathFileSaveForOtherApp)) {
                    // A random draw decides whether an interstitial comes before returning; in
                    // that branch returnActivity runs only from OnCloseAds.
                    if (UtilLib.getInstance().getRandomIndex(0,3) == 0) {
                        // For a Facebook interstitial, a loading dialog is shown and then
                        // dismissed after 800 ms, just before the ad is requested.
                        if (AdManager.getInstance().isShowInterstitialFacebook()) {
                            final AlertDialog dialog = DialogFullAD.showLoadingDialog(CropActivity.this);
                            UtilLib.getInstance().handlerDelay(new IHandler() {
                                @Override
                                public void doWork() {
                                    DialogFullAD.dismissDialog(CropActivity.this, dialog);
                                    AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
                                        @Override
                                        public void OnLoaded(AdNetworks name) {

                                        }

                                        @Override
                                        public void OnCloseAds() {
                                            returnActivity();
                                        }

                                        @Override
                                        public void OnLoadFail() {

                                        }
                                    });
                                }
                            }, 800);
                        } else {
                            AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
                                @Override
                                public void OnLoaded(AdNetworks name) {

                                }

                                @Override
                                public void OnCloseAds() {
                                    returnActivity();
                                }

                                @Override
                                public void OnLoadFail() {

                                }
                            });
                        }
                    } else returnActivity();
                    // Logged on both branches, including after returnActivity has already run.
                    L.e("TAG", "save crop = " + pathFileSaveForOtherApp);

                } else {
                    T.show(R.string.error_save_image);
                }
            }
        });
    }

    /**
     * Releases the ads and the loader, then returns the temp file path under
     * BUNDLE_KEY_PATH_FILE_CROPPED with RESULT_OK.
     */
    private void returnActivity() {
        removeAds();
        Intent i = new Intent();
        i.putExtra(BUNDLE_KEY_PATH_FILE_CROPPED, pathFileSaveForOtherApp);
        setResult(RESULT_OK, i);
        finish();
    }


    @Override
    public void OnCustomClick(View viewItem, MotionEvent event) {
        onClick(viewItem);
    }

    /**
     * Keeps the bitmap in a field because startSavePhoto may run later from
     * onRequestPermissionsResult. A null bitmap ends the activity with RESULT_CANCELED. Otherwise
     * saving starts at once if write storage is allowed, or after the permission request with
     * SAVE_PHOTO is answered.
     */
    @Override
    public void OnCropComplete(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                startSavePhoto();
            else AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, SAVE_PHOTO);
        }
    }

    /**
     * Replaces the fragment that rotate, apply and option updates act on.
     */
    public void setCurrentFragment(CropFragment fragment) {
        mCurrentFragment = fragment;
    }

    /**
     * Replaces the options object that ratio taps and custom crop change, so later taps edit the
     * new object.
     */
    public void setCurrentOptions(CropImageViewOptions options) {
        mCropImageViewOptions = options;
    }

    /**
     * removeAds may already have run from returnActivity. A second run destroys the same key again
     * but skips the loader, which is null by then.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAds();
    }

    /**
     * Setting asyncTaskLoader to null makes the cancel happen at most once.
     */
    private void removeAds(){
        AdManager.getInstance().destroy(keyManagerAd);

        if (asyncTaskLoader != null)
            asyncTaskLoader.cancel(true);
        asyncTaskLoader = null;
    }
}

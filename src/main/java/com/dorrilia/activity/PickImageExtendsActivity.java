/*
 * Shows a photo picker that lists the device's image folders and returns either one image path or
 * a bounded list of paths to the calling activity. onCreate reads the launch extras, sizes the
 * bottom strip and, once storage permission is granted, queries MediaStore on a background task to
 * build one album entry per folder. Tapping an album scans that folder's files into a second grid.
 * Tapping a photo either adds it to the selection strip (collage and video modes) or returns it at
 * once, possibly after an interstitial ad. Camera captures and the Done button also end the screen
 * with a result, and every background loader is kept in a shared list so onDestroy can cancel it.
 */
package com.dorrilia.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dorrilia.Constants;
import com.dorrilia.R;
import com.dorrilia.adapter.AlbumAdapterExtends;
import com.dorrilia.adapter.DetailAlbumAdapter;
import com.dorrilia.model.Item;
import com.dorrilia.myinterface.OnAlbum;
import com.dorrilia.myinterface.OnListAlbum;

import dg.admob.AdMobAdvanced;
import dg.admob.OnAppInstallListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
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
import mylibsutil.myinterface.OnCustomTouchListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * Receives album taps through OnAlbum, photo taps through OnListAlbum, and sort, back and done
 * presses through OnCustomClick. Two grids share one screen: the album grid is always present, and
 * the detail layout covers it while one folder is open.
 */
public class PickImageExtendsActivity extends Activity implements OnAlbum, OnListAlbum, OnCustomClickListener, View.OnClickListener {

    private final String TAG = "PickImageExtendsActivity";

    /**
     * Each background job started through UtilLib hands its loader back through
     * OnAsyncCallBackReady and is stored here, so onDestroy can cancel whatever is still running.
     */
    private ArrayList<AsyncTaskLoader> asyncTaskLoaderArrayList;

    /**
     * Built in onCreate as the package name plus ".fileprovider". FileProvider.getUriForFile in
     * pickCamera needs a provider with this exact authority declared for the app.
     */
    private String CAPTURE_IMAGE_FILE_PROVIDER;

    public static final int ACTION_PIC_COLLAGE = 0; // pick ảnh cho collage
    public static final int ACTION_PICK_IMAGE = 1;  // pick ảnh chỉ có 1 ảnh
    public static final int ACTION_PIC_VIDEO = 2;  // pick ảnh chỉ cho video

    public static final String KEY_ACTION = "KEY_ACTION"; // action mặc định của thư viện ảnh, 0: pick Collage, 1: pick 1 ảnh duy nhất, 2: pick ảnh cho video
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT"; // dùng để đọc list path ảnh trong onActivityResult
    public static final String KEY_PATH_IMAGE_RESULT = "KEY_PATH_IMAGE_RESULT"; // dùng để đọc path ảnh trong onActivityResult
    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE"; // số lượng ảnh tối đa có thể chọn tại Collage
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE"; // số lượng ảnh tối thiểu cần chọn tại Collage, mặc định là 1 ảnh
    /**
     * Read only in onCreate. It gates the interstitial in pickImageDoneWithADs, which handles the
     * single-image result path.
     */
    public static final String KEY_SHOW_FULL_AD_ON_RESULT = "SHOW_FULL_AD_ON_RESULT"; // boolean, cho phép hiện fullAD khi trả về kết quả 1 ảnh
    private boolean isShowAdFull = false; // boolean, cho phép hiện full ads khi trả về kết quả 1 ảnh
    /**
     * Wait in milliseconds between showing the loading dialog and showing a Facebook interstitial.
     */
    public static int FACEBOOK_DELAY_TIME = 800; // thời gian delay trước khi hiện fullAD nếu là của facebook, tính bằng miliseconds
    private LinearLayout layoutAdsNativeDetailAlbum; // layout show native ads trong list photo detail
    private final int LIMIT_IMAGE_MAX_DEFAULT = 9; // số lượng ảnh tối đa mặc định tại CollageActivity
    private final int LIMIT_IMAGE_MIN_DEFAULT = 1; // số lượng ảnh tối thiểu mặc định tại CollageActivity
    /**
     * Upper bound on listItemSelect in collage and video modes, checked in OnItemListAlbumClick
     * before each add.
     */
    private int limitImageMax = LIMIT_IMAGE_MAX_DEFAULT; // số lượng ảnh tối đa mặc định tại CollageActivity
    /**
     * Lower bound checked when Done is pressed. onCreate finishes the screen if it is negative or
     * greater than limitImageMax.
     */
    private int limitImageMin = LIMIT_IMAGE_MIN_DEFAULT; // số lượng ảnh tối thiểu mặc định tại CollageActivity
    private int actionPick = ACTION_PIC_COLLAGE; // giá trị mặc định, cho biết activity có đang ở chế độ pick cho Collage không
    /**
     * Passed to AlbumAdapterExtends as the ad row position. onCreate sets it to -1 when there is
     * no network connection.
     */
    private int indexRowAdsNative = 1; // vị trí của ads trong list album, mặc định là 1
    /**
     * Both keys share the same creation-time prefix and differ only by the trailing digit.
     * onDestroy passes each one to AdManager.destroy.
     */
    public final String keyManagerAdCategory = System.currentTimeMillis() + "1"; // key riêng cho ads trong list category
    public final String keyManagerAdDetail = System.currentTimeMillis() + "2";   // key riêng cho ads trong list detail

    /**
     * Photos the user has picked, in the order they were tapped. getListString maps this order
     * directly into the returned path list.
     */
    private ArrayList<Item> listItemSelect = new ArrayList<>();

    private final int REQUEST_CODE_CAMERA = 101;

    /**
     * Subfolder of getFilesDir() where the camera writes "image.jpg". pickCamera and
     * onActivityResult rebuild the same path independently, so the two must agree.
     */
    public String PATH_FILE_SAVE_TEMP = "Temp"; // đường dẫn save file ảnh capture tạm của camera

    /**
     * Holds one Item per image folder. It is replaced by the load task and reordered by the album
     * sort dialog.
     */
    private ArrayList<Item> dataAlbum;
    private ArrayList<String> pathList;

    /**
     * Files of the currently open folder. onBackPressed clears it and sets it to null when the
     * detail layout is closed.
     */
    private ArrayList<Item> dataListPhoto; // data list photo trong album
    private GridView gridViewAlbum;
    private AlbumAdapterExtends adapterExtends;
    private GridView gridViewListAlbum;
    private DetailAlbumAdapter listAlbumAdapter;
    private TextView txtTitle, txtTotalImage, txtMessageSelectImage;
    private LinearLayout btnBack, btnPicCamera;
    private LinearLayout layoutDetailAlbum, layoutListImage;

    private RelativeLayout rootTopHeader;
    private TextView textTitleBack;
    private HorizontalScrollView horizontalScrollView;

    private LinearLayout layoutListItemSelect;
    /**
     * Side length in pixels of each thumbnail in the selection strip. It is also used as the
     * bottom bar height.
     */
    private int pWHItemSelected; // kích thước item ảnh đc chọn tại thanh ListItemSelected
    private int pWHBtnDelete; // kích thước btn xóa item ảnh đc chọn

    private RelativeLayout layoutBottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle prevBundle = getIntent().getExtras();
        if (prevBundle != null) {
            isShowAdFull = prevBundle.getBoolean(KEY_SHOW_FULL_AD_ON_RESULT, false);
            limitImageMax = prevBundle.getInt(KEY_LIMIT_MAX_IMAGE, LIMIT_IMAGE_MAX_DEFAULT);
            limitImageMin = prevBundle.getInt(KEY_LIMIT_MIN_IMAGE, LIMIT_IMAGE_MIN_DEFAULT);
            actionPick = prevBundle.getInt(KEY_ACTION, ACTION_PIC_COLLAGE);

            // lỗi nếu limitImageMin lớn hơn limitImageMax
            if (limitImageMin > limitImageMax) {
                finish();
                return;
            }
            // lỗi nếu limitImageMin nhỏ thấp hơn 0
            if (limitImageMin < 0) {
                finish();
                return;
            }

            L.d(TAG, "isShowAdFull = " + isShowAdFull);
            L.d(TAG, "limitImageMin = " + limitImageMin);
            L.d(TAG, "limitImageMax = " + limitImageMax);
        }
        // Created before any loader can start, because loadAlbums may run further down in this
        // method.
        asyncTaskLoaderArrayList = new ArrayList<>();
        CAPTURE_IMAGE_FILE_PROVIDER = getPackageName() + ".fileprovider";

        T.init(PickImageExtendsActivity.this);

        // Video mode uses its own layout. Later branches recolor the header, sort button and grid
        // for it.
        if (actionPick == ACTION_PIC_VIDEO) {
            setContentView(R.layout.piclist_activity_album_video_extend);
        } else {
            setContentView(R.layout.piclist_activity_album_extends);
        }

        if (!UtilLib.getInstance().haveNetworkConnection(PickImageExtendsActivity.this)) {
            indexRowAdsNative = -1;
        }

        // tỷ lệ % view có ý nghĩa khi đối chiếu với toàn bộ chiều cao màn hình
        int pRateHeight = 14;
        // tỷ lệ % view có ý nghĩa khi đối chiếu với toàn bộ chiều rộng của layout_parent(container cha) của view đó
        int pRateWidthParent = 25;
        // tổng số px chiều cao màn hình theo px (Ex: 1920px)
        int pxHeight = ExtraUtils.getDisplayInfo().heightPixels;
        // số px của view đối chiếu với tỷ lệ %
        int pWHMainView = (int) (pxHeight / 100f * pRateHeight);
        // kích thước item ảnh đc chọn bằng 98% view chính
        pWHItemSelected = (int) (pWHMainView / 100f * 98f);
        pWHBtnDelete = (int) (pWHItemSelected / 100f * pRateWidthParent);

        txtTitle = (TextView) findViewById(R.id.txtTitle);

        txtMessageSelectImage = (TextView) findViewById(R.id.txtMessageSelectImage);
        txtMessageSelectImage.setOnClickListener(this);

        rootTopHeader = (RelativeLayout) findViewById(R.id.relative_header_pick_photo);
        textTitleBack = (TextView) findViewById(R.id.text_button_back);

        if (actionPick == ACTION_PIC_VIDEO) {
            // case Video
            rootTopHeader.setBackgroundResource(R.color.bg_bar_top_video_extends);
            textTitleBack.setTextColor(ExtraUtils.getColor(PickImageExtendsActivity.this, R.color.color_text_pick_photo_back));
            txtTitle.setTextColor(ExtraUtils.getColor(PickImageExtendsActivity.this, R.color.color_text_pick_photo_title));
        }

        // Only collage mode puts the min and max counts into the hint. Video mode uses a fixed
        // text, and single-pick mode leaves the layout's own text.
        if (actionPick == ACTION_PIC_COLLAGE) {
            txtMessageSelectImage.setText(String.format(getResources().getString(R.string.text_message_select_image), limitImageMin, limitImageMax));
        } else if (actionPick == ACTION_PIC_VIDEO) {
            txtMessageSelectImage.setText(getResources().getString(R.string.text_message_select_image_for_video));
        }

        gridViewListAlbum = (GridView) findViewById(R.id.gridViewDetailAlbum);
        txtTotalImage = (TextView) findViewById(R.id.txtTotalImage);
        btnBack = (LinearLayout) findViewById(R.id.btnBack);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBack, this);

        layoutListImage = (LinearLayout) findViewById(R.id.layoutListImage);
        ImageView btnSort = (ImageView) findViewById(R.id.btnSort);

        if (actionPick == ACTION_PIC_VIDEO) {
            btnSort.setBackgroundResource(R.drawable.btn_sort_bar_video);
        }

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnSort, this);
        LinearLayout btnDone = (LinearLayout) findViewById(R.id.btnDone);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnDone, this);

        final ImageView icon_camera = (ImageView) findViewById(R.id.icon_camera);
        btnPicCamera = (LinearLayout) findViewById(R.id.btnPicCamera);
        // The camera icon shrinks to 90% while pressed and returns to full size on move-out,
        // release or other events. Only a release asks for the camera permission and then starts
        // the capture.
        UtilLib.getInstance().setOnCustomTouchView(btnPicCamera, new OnCustomTouchListener() {
            @Override
            public void OnCustomTouchDown(View v, MotionEvent event) {
                setScale(0.9f);
            }

            @Override
            public void OnCustomTouchMoveOut(View v, MotionEvent event) {
                setScale(1f);
            }

            @Override
            public void OnCustomTouchUp(View v, MotionEvent event) {
                setScale(1f);
                requestCameraPermission();
            }

            @Override
            public void OnCustomTouchOther(View v, MotionEvent event) {
                setScale(1f);
            }

            private void setScale(float scale) {
                icon_camera.setScaleX(scale);
                icon_camera.setScaleY(scale);
            }
        });

        layoutListItemSelect = (LinearLayout) findViewById(R.id.layoutListItemSelect);
        layoutDetailAlbum = (LinearLayout) findViewById(R.id.layoutDetailAlbum);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

        gridViewAlbum = (GridView) findViewById(R.id.gridViewAlbum);

        if (actionPick == ACTION_PIC_VIDEO) {
            gridViewAlbum.setBackgroundResource(R.color.color_bkg_grid_pick_photo_video);
        }

        // Albums load right away only if read permission is already held. Otherwise loading waits
        // for onRequestPermissionsResult with the same request code 10001.
        if (UtilLib.getInstance().isPermissionAllow(PickImageExtendsActivity.this, 10001, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadAlbums();
        }

        // Fills the counter as "0 of max" before anything is picked. It must run after
        // txtTotalImage and txtMessageSelectImage are found.
        updateTxtTotalImage();

        layoutBottom = (RelativeLayout) findViewById(R.id.layoutBottom);
        layoutBottom.getLayoutParams().height = pWHItemSelected;

        // Collage and video modes keep the selection strip and collapse the camera button to zero
        // height. Single-pick mode collapses the strip instead, which leaves the camera button
        // available.
        if (actionPick == ACTION_PIC_COLLAGE || actionPick == ACTION_PIC_VIDEO) {
            layoutBottom.getLayoutParams().height = pWHItemSelected;
            btnPicCamera.getLayoutParams().height = 0;
        } else if (actionPick == ACTION_PICK_IMAGE) {
            layoutBottom.getLayoutParams().height = 0;
        }

        // Ads load only when a connection exists. Without one, layoutAdsNativeDetailAlbum is never
        // looked up and stays null.
        if (UtilLib.getInstance().haveNetworkConnection(PickImageExtendsActivity.this)) {
            showAdAdvanced();
        }
    }

    /**
     * Finds the ad container and then loads either an AdMob native ad or a banner, depending on
     * AdManager.isAdvanced. It gives up silently if the parameter objects, the ad unit or the
     * app-supplied ad view are missing.
     */
    private void showAdAdvanced() {
        // khởi tạo khu vực chưa ads native advanced
        layoutAdsNativeDetailAlbum = (LinearLayout) findViewById(R.id.layoutAdsNativeDetailAlbum);
        layoutAdsNativeDetailAlbum.setOnClickListener(this);

        // hiển thị Ads nếu cho phép
        if (AdManager.getInstance().isAdvanced()) {
            KeyAdParameter keyAdParameter = AdManager.getInstance().getKeyAdParameter();
            if (keyAdParameter == null) {
                return;
            }
            KeyAdMobParameter keyAdMobParameter = keyAdParameter.getKeyAdMobParameter();
            if (keyAdMobParameter == null) {
                return;
            }
            String admobAdUnit = keyAdMobParameter.KEY_ADMOB_ADVANCED; // key adUnit của admob
            UnifiedNativeAdView adViewAdMob100dpForLibPicImage_Detail = AdManager.getInstance().getAdViewAdMob100dpForLibPicImage_Detail(); // giao diện show ads của admob, có được từ phía app
            if (ExtraUtils.isBlank(admobAdUnit) || adViewAdMob100dpForLibPicImage_Detail == null) {
                return;
            }

            // The container is made visible only in OnAdLoaded. On failure nothing happens, so the
            // layout keeps the visibility its XML gives it.
            AdMobAdvanced.getInstance().reloadAdsAppInstall(this, admobAdUnit, AdSizeAdvanced.HEIGHT_100DP, layoutAdsNativeDetailAlbum, adViewAdMob100dpForLibPicImage_Detail, new OnAppInstallListener() {
                @Override
                public void OnAdLoaded() {
                    if (layoutAdsNativeDetailAlbum != null) {
                        layoutAdsNativeDetailAlbum.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void OnAdLoadFail(String e) {
                }
            }, null, keyManagerAdDetail);
        } else {
            loadBanner();
        }
    }

    /**
     * Depends on showAdAdvanced having already assigned layoutAdsNativeDetailAlbum. It is called
     * only from there, so the container is always looked up first.
     */
    private void loadBanner() {
        // hiển thị Banner ads
        AdManager.getInstance().createBanner(PickImageExtendsActivity.this, layoutAdsNativeDetailAlbum, AdSizeBanner.HEIGHT_100DP, new OnAdsListener() {
            @Override
            public void OnLoaded(AdNetworks adNetwork) {
                if (layoutAdsNativeDetailAlbum != null) {
                    layoutAdsNativeDetailAlbum.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void OnCloseAds() {
            }

            @Override
            public void OnLoadFail() {
            }
        }, keyManagerAdDetail);
    }

    /**
     * Every call starts a fresh scan and replaces the whole album list. It is reached from
     * onCreate and from a granted storage permission.
     */
    private void loadAlbums() {
        new GetItemAlbum().execute();
    }

    /**
     * Scans MediaStore for every image and keeps the first valid file of each distinct parent
     * folder as that album's cover. The Item carries the folder name, the cover path and the
     * folder path.
     */
    private class GetItemAlbum {
        void execute() {
            // The fields are reset to empty lists at once on the calling thread. The finished
            // lists replace them later from the background thread.
            dataAlbum = new ArrayList<>();
            pathList = new ArrayList<>();

            UtilLib.getInstance().doBackGround(new IDoBackGround() {
                @Override
                public void onDoBackGround(boolean isCancelled) {
                    ArrayList<Item> list = new ArrayList<>();
                    ArrayList<String> folders = new ArrayList<>();

                    ContentResolver contentResolver = getContentResolver();
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                    // Only the DATA path is read. BUCKET_DISPLAY_NAME is requested, but the album
                    // name comes from the parent folder's own name.
                    Cursor cursor = contentResolver.query(uri, projection, null, null, null);

                    if (cursor != null && cursor.getCount() > 0) {
                        int column_index_data = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                        if (column_index_data != -1 && cursor.moveToFirst()) {
                            do {
                                try {
                                    String absolutePathOfImage = cursor.getString(column_index_data);
                                    File file = new File(absolutePathOfImage);
                                    // Rows whose file is gone from disk, or that fail checkFile,
                                    // add nothing. A folder therefore appears only once a usable
                                    // image is found in it.
                                    if (file.exists()) {
                                        boolean fileValid = checkFile(file);
                                        if (!isFolderDuplicated(file.getParent(), folders) && fileValid) {
                                            folders.add(file.getParent());
                                            list.add(new Item(file.getParentFile().getName(), absolutePathOfImage, file.getParent()));
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            } while (cursor.moveToNext());
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    try {
                        // Newest folders come first, because the date comparator compares
                        // lastModified of each Item's folder path. Item type 1 does not matter for
                        // date sorting.
                        sortItem(2, list, 1); // sort by date
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dataAlbum = list;
                    pathList = folders;

                    // The lists were filled off the main thread. Notifying the adapter is posted
                    // to the UI thread, since it touches the grid.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyListAlbum();
                        }
                    });
                }

                @Override
                public void onCompleted() {
                    L.d(TAG, "GetItemAlbum > onCompleted()");
                }
            }, new IGetAsyncTaskLoader() {
                @Override
                public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                    asyncTaskLoaderArrayList.add(asyncTaskLoader);
                }
            });
        }
    }

    /**
     * Returns true exactly when the folder path is already in the list. The empty-list check gives
     * the same answer contains would give.
     */
    private boolean isFolderDuplicated(String folder, ArrayList<String> list) {
        if (list.isEmpty()) {
            return false;
        }
        if (list.contains(folder)) {
            return true;
        }
        return false;
    }

    /**
     * Opens a single-choice dialog of sort options for the album grid. Nothing happens while the
     * albums are missing or empty.
     */
    private synchronized void showDialogSortAlbum() {
        if (dataAlbum == null || dataAlbum.isEmpty()) {
            return;
        }

        // arrData refers to the same list object as dataAlbum. The background sort therefore
        // reorders the list the adapter holds, and onCompleted then pushes it back and redraws.
        final ArrayList<Item> arrData = dataAlbum;
        String[] dialogArray = getResources().getStringArray(R.array.array_sort_value);
        AlertDialog.Builder builder = new AlertDialog.Builder(PickImageExtendsActivity.this);
        builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_album));
        builder.setSingleChoiceItems(dialogArray, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {

                dialog.dismiss();

                UtilLib.getInstance().showLoading(PickImageExtendsActivity.this);
                UtilLib.getInstance().doBackGround(new IDoBackGround() {
                    @Override
                    public void onDoBackGround(boolean isCancelled) {
                        synchronized (arrData) {
                            // The chosen index maps to sortItem's cases: 0 is name, 1 is size and
                            // 2 is date. Item type 0 makes a size sort count the images in each
                            // folder.
                            sortItem(which, arrData, 0);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dataAlbum = arrData;
                        notifyListAlbum();
                        UtilLib.getInstance().hideLoading();
                    }
                }, new IGetAsyncTaskLoader() {
                    @Override
                    public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                        asyncTaskLoaderArrayList.add(asyncTaskLoader);
                    }
                });
            }
        });

        builder.create().show();
    }

    /**
     * Sorts the list in place with ExtraUtils.sortList. A sortBy value outside 0 to 2 leaves the
     * order unchanged, and a null or empty list returns at once.
     */
    private void sortItem(int sortBy, ArrayList<Item> list, final int itemType) {
        if (list == null || list.size() <= 0) return;

        Comparator<Item> comparator = null;

        switch (sortBy) {
            case 0://NAME
                comparator = new Comparator<Item>() {
                    @Override
                    public int compare(Item k, Item k1) {
                        return k.getName().compareToIgnoreCase(k1.getName());
                    }
                };
                L.d(TAG, "showDialogSortAlbum by NAME");
                break;
            // Larger sizes sort first. With itemType 0 the size is the number of image files in
            // the folder, from getFolderSize. Otherwise it is File.length of the Item's folder
            // path, which for a photo is the photo's own byte length.
            case 1://SIZE
                comparator = new Comparator<Item>() {
                    @Override
                    public int compare(Item k, Item k1) {
                        File file = new File(k.getPathFolder());
                        File file1 = new File(k1.getPathFolder());
                        // If either path no longer exists, the pair compares as equal and keeps
                        // its relative place.
                        if (file.exists() && file1.exists()) {
                            long count = 0;
                            long count1 = 0;
                            if (itemType == 0) {
                                count = getFolderSize(file);
                            } else {
                                count = file.length();
                            }
                            if (itemType == 0) {
                                count1 = getFolderSize(file1);
                            } else {
                                count1 = file1.length();
                            }
                            if (count > count1) {
                                return -1;
                            } else if (count < count1) {
                                return +1;
                            } else {
                                return 0;
                            }
                        }
                        return 0;
                    }
                };
                L.d(TAG, "showDialogSortAlbum by Size");
                break;
            // Newest first: a later lastModified returns -1, so it sorts ahead.
            case 2://DATE
                comparator = new Comparator<Item>() {
                    @Override
                    public int compare(Item k, Item k1) {
                        File file = new File(k.getPathFolder());
                        File file1 = new File(k1.getPathFolder());
                        if (file.exists() && file1.exists()) {
                            if (file.lastModified() > file1.lastModified()) {
                                return -1;
                            } else if (file.lastModified() < file1.lastModified()) {
                                return +1;
                            } else {
                                return 0;
                            }
                        }
                        return 0;
                    }
                };
                L.d(TAG, "showDialogSortAlbum by Date");
                break;
        }

        if (comparator != null) {
            ExtraUtils.sortList(list, comparator);
        }
    }

    /**
     * Builds a new album adapter over dataAlbum with the row layout for the current mode and the
     * ad row index. It registers this activity for album taps.
     */
    private void refreshGridViewAlbum() {
        int row_album_id;
        if (actionPick == ACTION_PIC_VIDEO) {
            row_album_id = R.layout.piclist_row_album_video_extends;
        } else {
            row_album_id = R.layout.piclist_row_album_extends;
        }

        adapterExtends = new AlbumAdapterExtends(PickImageExtendsActivity.this, row_album_id, dataAlbum, indexRowAdsNative);
        adapterExtends.setOnItem(this);
        gridViewAlbum.setAdapter(adapterExtends);
        gridViewAlbum.setVisibility(View.GONE);
        gridViewAlbum.setVisibility(View.VISIBLE);
    }

    /**
     * The first call creates the adapter. Later calls hand it the replaced list and scroll back to
     * the top, posted so the jump happens after the grid takes the new data.
     */
    private void notifyListAlbum() {
        if (adapterExtends != null) {
            L.d(TAG, "DATA SIZE REFRESH: " + dataAlbum.size());
            adapterExtends.setData(dataAlbum);

            gridViewAlbum.post(new Runnable() {
                public void run() {
                    gridViewAlbum.setSelection(0);
                }
            });
        } else {
            L.d(TAG, "DATA SIZE NEW: " + dataAlbum.size());
            refreshGridViewAlbum();
        }
        L.d(TAG, "INDEX ADS: " + indexRowAdsNative);
    }

    /**
     * A denied permission with no rationale to show opens the app settings; otherwise the deny
     * dialog is shown again with the same request code. A granted storage permission loads the
     * albums, and a granted camera permission goes straight to capture.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10001) {
            if (UtilLib.getInstance().isPermissionAllow(PickImageExtendsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                loadAlbums();
            } else {
                // neu người dùng tick chon: không hỏi lại
                boolean showRational = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (!showRational) {
                    UtilLib.getInstance().openAppSettings(PickImageExtendsActivity.this, true);
                } else {
                    UtilLib.getInstance().showDenyDialog(PickImageExtendsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, 10001, true);
                }
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (UtilLib.getInstance().isPermissionAllow(PickImageExtendsActivity.this, Manifest.permission.CAMERA)) {
                pickCamera(REQUEST_CODE_CAMERA);
            } else {
                boolean showRational = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                if (!showRational) {
                    UtilLib.getInstance().openAppSettings(PickImageExtendsActivity.this, true);
                } else {
                    UtilLib.getInstance().showDenyDialog(PickImageExtendsActivity.this, Manifest.permission.CAMERA, REQUEST_CODE_CAMERA, false);
                }
            }
        }
    }

    /**
     * The position is used as given to index dataAlbum. The tapped folder's path then drives
     * loadListPhotoInAlbum.
     */
    @Override
    public void OnItemAlbumClick(int position) {
        if (dataAlbum == null || dataAlbum.isEmpty()) {
            return;
        }

        loadListPhotoInAlbum(dataAlbum.get(position).getPathFolder());
    }

    /**
     * Collage and video modes collect photos until listItemSelect reaches limitImageMax; with the
     * default limit of 9, a tenth tap only shows a toast. Single-pick mode returns the tapped path
     * at once.
     */
    @Override
    public void OnItemListAlbumClick(Item item) {
        if (actionPick == ACTION_PIC_COLLAGE || actionPick == ACTION_PIC_VIDEO) {
            if (listItemSelect.size() < limitImageMax) {
                addItemSelect(item);
            } else {
                T.show(String.format(getResources().getString(R.string.text_message_limit_pick_image), limitImageMax)); // đã vượt quá giới hạn image
            }
        } else {
            pickImageDoneWithADs(item.getPathFile());
        }
    }

    /**
     * Adds the photo to listItemSelect and inflates its thumbnail into the horizontal strip. The
     * first add swaps the hint text for the strip. The selection is not checked for duplicates, so
     * the same photo tapped twice gets two entries and two thumbnails.
     */
    private void addItemSelect(final Item item) {
        if (txtMessageSelectImage.getVisibility() == View.VISIBLE) {
            txtMessageSelectImage.setVisibility(View.GONE);
            layoutListImage.setVisibility(View.VISIBLE);
        }
        // The id is the list size before adding, so the first pick gets 0. Ids are not renumbered
        // when an item is deleted.
        item.setId(listItemSelect.size());
        listItemSelect.add(item);

        updateTxtTotalImage();

        final View viewItemSelected = View.inflate(PickImageExtendsActivity.this, R.layout.piclist_item_selected_extends, null);

        RelativeLayout layoutRoot = viewItemSelected.findViewById(R.id.layoutRoot);
        ImageView imageItem = viewItemSelected.findViewById(R.id.imageItem);
        ImageView btnDelete = viewItemSelected.findViewById(R.id.btnDelete);

        layoutRoot.getLayoutParams().height = pWHItemSelected;
        imageItem.getLayoutParams().width = pWHItemSelected;
        imageItem.getLayoutParams().height = pWHItemSelected;
        btnDelete.getLayoutParams().width = pWHBtnDelete;
        btnDelete.getLayoutParams().height = pWHBtnDelete;

        // Decodes the image at the thumbnail's pixel size. The default icon is used while loading,
        // for a null path and on error, and thumbnail(0.1f) shows a 10%-scale preview first.
        RequestOptions options = new RequestOptions().override(pWHItemSelected, pWHItemSelected).
                placeholder(R.drawable.piclist_icon_default).
                fallback(R.drawable.piclist_icon_default).
                error(R.drawable.piclist_icon_default);

        Glide.with(PickImageExtendsActivity.this)
                .asBitmap()
                .load(item.getPathFile())
                .apply(options)
                .thumbnail(0.1f)
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .into(imageItem);

        // Deleting removes the view captured for this item and the item from the selection, then
        // refreshes the counter. The counter restores the hint once the selection is empty.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutListItemSelect.removeView(viewItemSelected);
                listItemSelect.remove(item);
                updateTxtTotalImage();
            }
        });

        // The view is attached and faded in through UtilLib's handler, then the strip scrolls so
        // the newest thumbnail is visible.
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutListItemSelect.addView(viewItemSelected);
                Animation fadeIn = AnimationUtils.loadAnimation(PickImageExtendsActivity.this, R.anim.abc_fade_in);
                viewItemSelected.startAnimation(fadeIn);
                sendScroll();
            }
        });
    }

    /**
     * Rewrites the counter from listItemSelect.size() and limitImageMax. The accent color covers
     * characters 1 to 3 of the formatted text, so it relies on the string resource's layout.
     */
    private void updateTxtTotalImage() {
        String text = String.format(getResources().getString(R.string.text_images_extends), listItemSelect.size(), limitImageMax);
        SpannableString message = new SpannableString(text);
        message.setSpan(new ForegroundColorSpan(ExtraUtils.getColor(PickImageExtendsActivity.this, R.color.colorAccent)), 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTotalImage.setText(message);

        // Brings the hint back only once the last selected item is removed.
        if (txtMessageSelectImage.getVisibility() == View.GONE && listItemSelect.size() == 0) {
            txtMessageSelectImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The Handler is bound to the calling thread's looper. The worker thread only posts the scroll
     * to it, so fullScroll runs as a later message rather than inside the current add.
     */
    private void sendScroll() {
        final Handler handler = new Handler();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Opens the detail layout titled with the folder name, then loads its files in the background.
     * Blank or missing paths do nothing.
     */
    private void loadListPhotoInAlbum(String pathFolder) {
        if (ExtraUtils.isBlank(pathFolder)) {
            return;
        }

        File file = new File(pathFolder);
        if (file.exists()) {
            txtTitle.setText(file.getName());
            layoutDetailAlbum.setVisibility(View.VISIBLE);

            new GetPhotoInAlbum(pathFolder).execute();
        }
    }

    /**
     * Lists the direct files of one folder, keeps those that pass checkFile and sorts them newest
     * first. Both the file path and the folder path of each Item are the file's absolute path.
     */
    private class GetPhotoInAlbum {
        private String pathAlbum;

        GetPhotoInAlbum(String pathAlbum) {
            this.pathAlbum = pathAlbum;
        }

        void execute() {
            // Reset right away, so a sort requested before the scan ends finds an empty list and
            // returns.
            dataListPhoto = new ArrayList<>();

            UtilLib.getInstance().doBackGround(new IDoBackGround() {
                @Override
                public void onDoBackGround(boolean isCancelled) {
                    ArrayList<Item> listPhotoSelect = new ArrayList<>();

                    File file = new File(pathAlbum);
                    if (file.exists()) {
                        if (file.isDirectory()) {
                            // Subfolders are skipped, so only images sitting directly in the album
                            // folder appear.
                            File[] files = file.listFiles();
                            if (files != null && files.length > 0) {
                                for (File value : files) {
                                    if (value != null && value.exists() && !value.isDirectory()) {
                                        if (checkFile(value)) {
                                            listPhotoSelect.add(new Item(value.getName(), value.getAbsolutePath(), value.getAbsolutePath()));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    try {
                        sortItem(2, listPhotoSelect, 1); // sort by date
                        dataListPhoto = listPhotoSelect;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyListPhotoInAlbum();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCompleted() {
                }
            }, new IGetAsyncTaskLoader() {
                @Override
                public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                    asyncTaskLoaderArrayList.add(asyncTaskLoader);
                }
            });
        }
    }

    /**
     * Directories always pass. A file passes only if its name does not start with a dot, its
     * length is non-zero, and its name ends with one of Constants.FORMAT_IMG; the suffix match is
     * case-sensitive.
     */
    private boolean checkFile(File value) {
        if (value == null) {
            return false;
        }

        if (value.isFile()) {
            String nameFile = value.getName();
            if (!nameFile.startsWith(".") && value.length() != 0) {
                // chỉ lấy ảnh
                for (String s : Constants.FORMAT_IMG) {
                    if (nameFile.endsWith(s)) {
                        return true;
                    }
                }
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Does the same as showDialogSortAlbum, but for the open folder's photos. Item type 1 makes a
     * size sort compare each file's byte length.
     */
    private synchronized void showDialogSortListAlbum() {
        if (dataListPhoto == null || dataListPhoto.isEmpty()) {
            return;
        }
        final ArrayList<Item> arrData = dataListPhoto;
        String[] dialogArray = getResources().getStringArray(R.array.array_sort_value);
        AlertDialog.Builder builder = new AlertDialog.Builder(PickImageExtendsActivity.this);
        builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_photo));
        builder.setSingleChoiceItems(dialogArray, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {

                dialog.dismiss();

                UtilLib.getInstance().showLoading(PickImageExtendsActivity.this);
                UtilLib.getInstance().doBackGround(new IDoBackGround() {
                    @Override
                    public void onDoBackGround(boolean isCancelled) {
                        synchronized (arrData) {
                            sortItem(which, arrData, 1);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dataListPhoto = arrData;
                        notifyListPhotoInAlbum();
                        UtilLib.getInstance().hideLoading();
                    }
                }, new IGetAsyncTaskLoader() {
                    @Override
                    public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                        asyncTaskLoaderArrayList.add(asyncTaskLoader);
                    }
                });
            }
        });

        builder.create().show();
    }

    /**
     * Creates the detail adapter over dataListPhoto and registers this activity for photo taps. An
     * empty folder creates no adapter and leaves the grid as it was.
     */
    public void refreshGridViewListPhotoInAlbum() {
        if (dataListPhoto == null || dataListPhoto.size() <= 0) return;

        listAlbumAdapter = new DetailAlbumAdapter(PickImageExtendsActivity.this, R.layout.piclist_row_list_album, dataListPhoto);
        listAlbumAdapter.setOnListAlbum(this);
        gridViewListAlbum.setAdapter(listAlbumAdapter);
        gridViewListAlbum.setVisibility(View.GONE);
        gridViewListAlbum.setVisibility(View.VISIBLE);
    }

    /**
     * listAlbumAdapter is set to null when the detail layout closes. Each newly opened folder
     * therefore builds a fresh adapter, and only re-sorts reuse it.
     */
    private void notifyListPhotoInAlbum() {
        if (listAlbumAdapter != null) {
            listAlbumAdapter.setData(dataListPhoto);
            gridViewListAlbum.post(new Runnable() {
                public void run() {
                    gridViewListAlbum.setSelection(0);
                }
            });
        } else {
            refreshGridViewListPhotoInAlbum();
        }
    }

    /**
     * Returns the number of image files directly in the folder, matched by suffix, not a byte
     * total. For example, a.jpg, b.jpg and notes.txt count as 2 if both image suffixes are in
     * Constants.FORMAT_IMG.
     */
    private long getFolderSize(File folder) {
        long count = 0;

        if (folder == null) {
            return 0;
        }

        if (!folder.exists()) {
            return 0;
        }

        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
            for (File value : files) {
                // lấy những file hình ảnh
                if (value.isFile()) {
                    boolean result = false;
                    for (String s : Constants.FORMAT_IMG) {
                        if (value.getName().endsWith(s)) {
                            result = true;
                            break;
                        }
                    }
                    if (result) {
                        count += 1;
                    }
                }
            }
        }

        return count;
    }

    /**
     * The sort button applies to whichever grid is showing: the albums while the detail layout is
     * GONE, otherwise the open folder's photos.
     */
    @Override
    public void OnCustomClick(android.view.View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.btnSort) {
            if (layoutDetailAlbum.getVisibility() == View.GONE) {
                showDialogSortAlbum();
            } else {
                showDialogSortListAlbum();
            }
        } else if (view.getId() == R.id.btnBack) {
            onBackPressed();
        } else if (view.getId() == R.id.btnDone) {
            ArrayList<String> listImageSelect = getListString(listItemSelect);
            // With the default minimum of 1 and nothing selected, Done only shows a toast.
            // Otherwise every selected path is returned.
            if (listImageSelect.size() >= limitImageMin) {
                doneCollage(listImageSelect);
            } else {
                T.show(getResources().getString(R.string.message_click_button_done_not_image));
            }
        }
    }

    /**
     * Keeps the selection order, so the caller gets the paths in the order they were tapped.
     */
    private ArrayList<String> getListString(ArrayList<Item> list) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            stringArrayList.add(list.get(i).getPathFile());
        }

        return stringArrayList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera wrote to the fixed Temp/image.jpg prepared in pickCamera. That path
                // is rebuilt here and returned through the same single-image flow as a gallery
                // tap.
                case REQUEST_CODE_CAMERA:
                    File folder = new File(getFilesDir(), PATH_FILE_SAVE_TEMP);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File photoFile = new File(folder, "image.jpg");

                    Uri uri = Uri.fromFile(photoFile);
                    revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    pickImageDoneWithADs(photoFile.getAbsolutePath());
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the single path, after an interstitial when the caller allowed it and
     * InterstitialAdTimer permits one. In the ad branches the result is sent only from OnCloseAds.
     */
    private void pickImageDoneWithADs(final String pathImage) {
        // hàm chịu trách nhiệm chạy fullAD nếu cho phép, rồi mới trả về kết quả và finish() activity
        if (isShowAdFull && InterstitialAdTimer.getInstance().canbeShown()) {
            // nếu ad là facebook
            if (AdManager.getInstance().isShowInterstitialFacebook()) {
                // For Facebook ads, a loading dialog appears first. After FACEBOOK_DELAY_TIME (800
                // ms by default) it is dismissed and the interstitial is shown.
                final androidx.appcompat.app.AlertDialog dialog = DialogFullAD.showLoadingDialog(PickImageExtendsActivity.this);

                // delay một chút cho dialog hoạt động, ko delay sẽ không hiện dialog loading!!! do dialog xuất hiện liền trước khi load interstitial ads!!!
                UtilLib.getInstance().runOnUiMessageDelay(new IHandler() {
                    @Override
                    public void doWork() {
                        DialogFullAD.dismissDialog(PickImageExtendsActivity.this, dialog);
                        // sau khi hiện dialog thì hiện ads ngay
                        AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
                            @Override
                            public void OnCloseAds() {
                                replyActivityScreen(pathImage);
                            }

                            // các callback ko cần thiết với người dùng
                            @Override
                            public void OnLoaded(AdNetworks adNetwork) {
                            }

                            @Override
                            public void OnLoadFail() {
                            }
                        });
                    }
                }, FACEBOOK_DELAY_TIME);
            } else {
                AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
                    @Override
                    public void OnCloseAds() {
                        replyActivityScreen(pathImage);
                    }

                    // các callback ko cần thiết với người dùng
                    @Override
                    public void OnLoaded(AdNetworks adNetwork) {
                    }

                    @Override
                    public void OnLoadFail() {
                    }
                });
            }
        } else {
            replyActivityScreen(pathImage);
        }
    }

    /**
     * Returns the selected paths under KEY_DATA_RESULT with RESULT_OK and closes the screen.
     */
    private void doneCollage(ArrayList<String> stringArrayList) {
        Intent output = new Intent();
        setResult(Activity.RESULT_OK, output);
        output.putStringArrayListExtra(KEY_DATA_RESULT, stringArrayList);
        finish();
    }

    /**
     * Returns one path under KEY_PATH_IMAGE_RESULT with RESULT_OK and closes the screen. Gallery
     * taps in single-pick mode and camera captures both end here.
     */
    private void replyActivityScreen(String pathItem) {
        Intent output = new Intent();
        output.putExtra(KEY_PATH_IMAGE_RESULT, pathItem);
        setResult(Activity.RESULT_OK, output);
        finish();
    }


    /**
     * The hint text and the ad container register this listener, but clicks on them do nothing.
     */
    @Override
    public void onClick(View v) {
    }

    public void requestCameraPermission() {
        if (UtilLib.getInstance().isPermissionAllow(PickImageExtendsActivity.this, Manifest.permission.CAMERA)) {
            pickCamera(REQUEST_CODE_CAMERA);
        } else {
            UtilLib.getInstance().requestPermission(PickImageExtendsActivity.this, Manifest.permission.CAMERA, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Each capture reuses Temp/image.jpg in internal storage, so a new photo replaces the previous
     * one. The FileProvider URI lets the camera app write to a file that is private to this app.
     */
    public void pickCamera(int REQUEST_CODE) {
        File folder = new File(getFilesDir(), PATH_FILE_SAVE_TEMP);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        final File photoFile = new File(folder, "image.jpg");

        Uri uriForFile = FileProvider.getUriForFile(this, CAPTURE_IMAGE_FILE_PROVIDER, photoFile);
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);

        // khai báo quyền ghi file cho intent capture image
        PackageManager packageManager = getPackageManager();
        // Write and read access is granted to every package whose activity can handle the capture
        // intent, since the URI points into private storage.
        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        // If no camera app exists, startActivityForResult throws ActivityNotFoundException, and
        // the user sees an error toast instead of a crash.
        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show(R.string.error_pick_camera);
        }
    }

    /**
     * Back works in two levels. With a folder open, it drops the photo list and its adapter and
     * restores the album title; only from the album grid does it close the screen.
     */
    @Override
    public void onBackPressed() {
        // đang ở lớp detail
        if (layoutDetailAlbum != null && layoutDetailAlbum.isShown()) {
            if (dataListPhoto != null) {
                dataListPhoto.clear();
                dataListPhoto = null;
                listAlbumAdapter = null;
            }

            layoutDetailAlbum.setVisibility(View.GONE);
            txtTitle.setText(getResources().getString(R.string.text_title_activity_album_extends));
        } else {
            L.i(TAG, "onDestroy");
            super.onBackPressed();
        }
    }

    /**
     * Releases both ad keys with AdManager and cancels every loader collected in
     * asyncTaskLoaderArrayList, then empties the list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");

        // clear native
        AdManager.getInstance().destroy(keyManagerAdDetail);
        AdManager.getInstance().destroy(keyManagerAdCategory);

        if (asyncTaskLoaderArrayList != null) {
            for (AsyncTaskLoader task : asyncTaskLoaderArrayList) {
                if (task != null) task.cancel(true);
            }
            asyncTaskLoaderArrayList.clear();
        }
    }
}

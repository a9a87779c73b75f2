/*
 * Holds app-wide constants: storage paths under the public DCIM directory, asset URIs, output
 * video size and naming patterns, temp file names, shared-preference and bundle keys, limits, and
 * the storage permissions to request. Paths are built by string concatenation at class load, so
 * ROOT_FOLDER feeds TEMP_FOLDER, which feeds each OUT_*_TEMP_FOLDER, while FOLDER_FILTER comes
 * from BuildConfig through SERVER_ENDPOINT. Most members are final; WIDTH_IMAGE, HEIGHT_IMAGE and
 * URL_COUNTRY_ISO are mutable statics that any code can reassign.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow;

import android.Manifest;
import android.os.Environment;

import java.util.Arrays;
import java.util.List;

public class AppConst {

    /**
     * getExternalStoragePublicDirectory returns a File, and concatenation uses its path, so the
     * appended segment supplies the slash that TEMP_FOLDER builds on.
     */
    private static final String ROOT_FOLDER =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/ValentineVideoMaker/";
    public static final int CURRENT_CROP_VERSION = 2;

    public static final String TEMP_FOLDER = ROOT_FOLDER + "Temp/";
    /**
     * The OUT_*_TEMP_FOLDER paths and OUT_VIDEO_FOLDER have no trailing slash, so a file name
     * joined to them needs its own separator; only TEMP_FOLDER ends with one.
     */
    public static final String OUT_VIDEO_TEMP_FOLDER = TEMP_FOLDER + "Video";
    public static final String OUT_IMAGE_TEMP_FOLDER = TEMP_FOLDER + "Image";
    public static final String OUT_AUDIO_TEMP_FOLDER = TEMP_FOLDER + "Audio";
    public static final String OUT_BORDER_TEMP_FOLDER = TEMP_FOLDER + "Border";
    public static final String OUT_FILTER_TEMP_FOLDER = TEMP_FOLDER + "Filter";
    public static final String OUT_EFFECT_TEMP_FOLDER = TEMP_FOLDER + "Effect";
    public static final String OUT_LOOP_MEDIA_TEMP_FOLDER = TEMP_FOLDER + "Loop";
    public static final String OUT_VIDEO_FOLDER = ROOT_FOLDER + "OutVideo";
    /**
     * A .nomedia file inside Temp/ tells the Android media scanner to skip that folder, keeping
     * temporary images and videos out of the gallery.
     */
    public static final String OUR_NO_MEDIA = TEMP_FOLDER + ".nomedia";
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    public static final String NAME_STORE = "Sample+Studio";
    public static final String URL_PRIVACY = "https://policy.sample-studio.example/privacy-policy/";
    public static final String EMAIL_FEEDBACK = "feedback@sample-studio.example";

    //append asset to url
    private static final String ASSETS = "file:///android_asset";

    //video
    public static final int HEIGHT_VIDEO = 720;
    /**
     * Width is tied to height, so output video is square, 720 by 720.
     */
    public static final int WIDTH_VIDEO = HEIGHT_VIDEO;
    /**
     * Read as a date pattern, hh is the 12-hour field, so the trailing a (AM/PM marker) keeps
     * morning and evening names apart.
     */
    public static final String OUT_VIDEO_NAME_FORMAT = "yyyy_MM_dd_hh_mm_ss_a";
    public static final String FORMAT_DATE_DEFAULT = "yyyy/MM/dd";
    public static final String FORMAT_DATE_VN = "dd/MM/yyyy";
    public static final String OUT_VIDEO_PREFIX = "Video_";
    public static final int NUMBER_START_IMAGE = 1;
    public static final int NUM_REQUEST_FB_AD_FIRST = 3;
    /**
     * The interval is kept as a String, so callers must parse it before doing arithmetic.
     */
    public static final String DEFAULT_INTERVAL_IMAGE = "2";
    public static final float DEFAULT_OPACITY = 0.6f;
    public static final String EFFECT_DEFAULT_NAME = "effect0.mp4";
    /**
     * The FULL_ASSET_* values carry the ASSETS URI prefix; plain folder names below, such as
     * ASSET_FOLDER_EFFECT_VIDEO_NAME, are relative to the asset root instead.
     */
    public static final String FULL_ASSET_EFFECT0_VIDEO = ASSETS + "/effect/video/effect0.mp4";
    public static final String FULL_ASSET_EFFECT0_THUMB = ASSETS + "/effect/thumb/thumb0.png";
    public static final int DEFAULT_DURATION_SELECT_INDEX = 3;
    public static final String DOT = ".";
    /**
     * Temp names start with a dot, which hides them from ordinary directory listings.
     */
    public static final String VIDEO_TEMP_NAME = ".VideoTemp";
    public static final String VIDEO_WITH_AUDIO_TEMP_NAME = ".VideoTempAudio";
    public static final String AUDIO_LOOP_TEMP = ".AudioLoop";
    public static final String AUDIO_COPY_TEMP = ".TempAudioCopy";
    public static final String EFFECT_LOOP_TEMP = ".EffectLoop";
    public static final String VIDEO_WITH_FILTER_TEMP = ".VideoFilterTemp";
    public static final String VIDEO_WITH_EFFECT_TEMP = ".VideoEffectTemp";
    public static final String MEDIA_TEXT_TEMP = "MY_LIST.txt";
    /**
     * Copied from BuildConfig, which is generated per build, so its value follows the build
     * configuration.
     */
    public static final String SERVER_ENDPOINT = BuildConfig.SERVER_ENDPOINT;
    /**
     * Not final: they start equal to the video size, 720 each, but any code may reassign them at
     * run time.
     */
    public static int WIDTH_IMAGE = AppConst.WIDTH_VIDEO;
    public static int HEIGHT_IMAGE = AppConst.HEIGHT_VIDEO;
    // the country lookup of the splash, answering a two-letter code as plain text
    public static String URL_COUNTRY_ISO = "https://ipinfo.io/country";
    private static final String ASSET_FOLDER_EFFECT_NAME = "effect";
    public static final String ASSET_FOLDER_EFFECT_VIDEO_NAME = ASSET_FOLDER_EFFECT_NAME + "/video";
    private static final String FULL_ASSET_FOLDER_EFFECT_FOLDER = ASSETS + "/" + ASSET_FOLDER_EFFECT_NAME;
    public static final String EFFECT_NONE_NAME = "NONE";

    public static final String ASSET_PREFIX_FILTER_NAME = "filter";
    public static final String ASSET_FILTER_NAME = "filter_video";
    /**
     * Remote filter folder path, built on SERVER_ENDPOINT at class load.
     */
    public static final String FOLDER_FILTER = SERVER_ENDPOINT + "App/VideoEditor/Filter/";
    public static final String FORMAT_FILTER = ".png";
    public static final String FILTER_TEMP_NAME = "Filter.png";
    public static final String FULL_ASSET_FOLDER_FILTER_NAME = ASSETS + "/" + ASSET_FILTER_NAME;

    public static final String ASSET_FOLDER_BORDER_NAME = "overlay_border";
    public static final String FULL_ASSET_FOLDER_BORDER_NAME = ASSETS + "/" + ASSET_FOLDER_BORDER_NAME;
    /**
     * FOLDER_THEME is the same string as ASSET_FOLDER_BORDER_NAME, so themes and borders resolve
     * to one asset folder.
     */
    public static final String FOLDER_THEME = ASSET_FOLDER_BORDER_NAME;

    public static final String NO_MEDIA_NAME = ".nomedia";
    public static final String FORMAT_OUT_IMAGE = ".jpg";
    public static final String PREFIX_OUT_IMAGE = ".Image";
    public static final String SHARE_PREFS_JSON_EFFECT = "JSON_EFFECT";
    /**
     * Relative path with no host or leading slash; it only works once joined to a base such as
     * SERVER_ENDPOINT, which ends in a slash.
     */
    public static final String URL_STICKER = "App/PhotoEditor/Stickers/ValentineVideoMaker_ALDAREN_Stickers.php";
    public static final String BEAUTY_MAKEUP = "com.AldaRen.CatFace.PhotoEditor";
    public static final String MESSAGE_SHARE = "Photo create by: ";
    public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";
    public static final String MP3_ZING_FOLDER = "ZingMp3";
    public static final String MP3_ZING_FOLDER1 = "Zing MP3";

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    );
    /**
     * GlobalApplication passes this id to the analytics tracker at start-up.
     */
    public static final String ANALYTICS_TRACKING_ID = "YOUR_ANALYTICS_TRACKING_ID";
    public static final int PUSH_NO_LONGER_USER_DAY = 3;
    public static final int HOUR_EVERY_CHECK_OPEN_APP_INTERVAL = 24;
    public static final String ACTION_INTENT_FILTER_PHOTO_CROP = "com.AldaRen.CropPhoto.COMPLETED";
    public static final String PACKAGE_NAME_CROP = "com.AldaRen.CropPhoto";
    public static final int TOOLBOX_COLUMNS_EFFECT_COUNT = 6;
    public static final int TOOLBOX_COLUMNS_FILTER_COUNT = 6;
    public static final int TOOLBOX_COLUMNS_BORDER_COUNT = 6;
    public static final String FOLDER_SAVED_VIDEO = "ValentineVideoMaker";
    public static final String BUNDLE_KEY_VIDEO_URL = "VIDEO_URL";
    public static final String BUNDLE_KEY_HOME = "BACK_HOME";
    public static final String BUNDLE_KEY_VIDEO_OPEN_FROM_MY_VIDEO = "VIDEO_OPEN_FROM_MY_VIDEO";
    public static final String BUNDLE_KEY_IS_SHOW_FULL_DIALOG_AD_HOUSE = "IS_SHOW_FULL_DIALOG_MY_ADS";

    public static final int MIN_SIZE_SELECT_PHOTO = 3;
    public static final int MAX_SIZE_SELECT_PHOTO = 60;
    public static final int IGNORE_PERCENT_LOOP = 5;
    public static final int FACEBOOK_DELAY_TIME = 800;
    public static final String BUNDLE_KEY_LIST_IMG_PICK = "LIST_IMG_PICK";
    /**
     * FirebaseConstants.getDefaultValues uses this as the default for FBASE_KEY_TIMER_SHOW_FULL.
     */
    public static final int TIME_TO_SHOW_FB_FULL = 20000;
    /**
     * These are only key names; the stored values and their types are decided by the code that
     * reads and writes them.
     */
    public static final String SHARF_RELOAD_TIMER_SHOW_FULL_AD = "RELOAD_TIMER_SHOW_FULL_AD";
    public static final String SHARF_RELOAD_NAVIGATE_AD = "RELOAD_NAVIGATE_AD";
    public static final String SHARE_PREFS_LAST_OPEN_APP = "LAST_OPEN_APP";
    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";
    public static final String SHARE_PREFS_CACHE_NAVIGATE_APP = "CACHE_NAVIGATE_APP";
    public static final String SHARF_FIRST_OPEN_APP = "FIRST_OPEN_APP";
}

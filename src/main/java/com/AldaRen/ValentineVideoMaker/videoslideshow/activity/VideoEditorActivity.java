/*
 * Builds a photo slideshow video from the picked images and lets the user tune it before saving.
 * Fields hold the images, seconds per photo, border, overlay effect with its opacity, and audio.
 * Changing the duration, effect, opacity, audio or a cropped photo re-renders a preview with no
 * border through makePreview, while a border is only laid over the player. saveVideo renders the
 * same choices with the border into the output folder and then opens VideoSavedActivity. Both
 * routes pass through makeVideo, which copies the fields on the UI thread, calls
 * VideoMaker.makeVideo in the background behind a loading dialog, and runs a callback once it
 * finishes.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.CustomLayoutAdvanced;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.RequestCode;
import com.AldaRen.ValentineVideoMaker.videoslideshow.fragment.EffectFragment;
import com.AldaRen.ValentineVideoMaker.videoslideshow.ie.Action;
import com.AldaRen.ValentineVideoMaker.videoslideshow.ie.OnToolBoxListener;
import com.AldaRen.ValentineVideoMaker.videoslideshow.model.ListVideoEffect;
import com.AldaRen.ValentineVideoMaker.videoslideshow.utils.VideoMaker;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;

import libs.photoeditor.ui.activity.CropActivity;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class VideoEditorActivity extends BaseActivity implements OnToolBoxListener {

    private static final String TAG = "VideoEditorActivity";

    RelativeLayout rootHeader;
    FrameLayout rootVideo;
    LinearLayout containerToolBar;
    LinearLayout rootToolBar;
    FrameLayout containerFragment;
    LinearLayout themeFragment;
    LinearLayout musicFragment;
    LinearLayout effectFragment;
    ImageView buttonBack;
    LinearLayout layoutButtonSave;
    ImageView iconCheck;
    UniversalVideoView videoViewEditor;
    UniversalMediaController mMediaController;
    LinearLayout buttonTheme;
    LinearLayout buttonDuration;
    LinearLayout buttonMusic;
    LinearLayout buttonEffect;
    LinearLayout buttonEditor;
    View divideTheme;
    View divideDuration;
    View divideMusic;
    View divideEffect;
    View divideEditor;
    ImageView btnDuration;
    TextView textDuration;
    TextView textEditor;
    TextView textEffect;
    TextView textMusic;
    TextView textTheme;
    ImageView btnTheme;
    ImageView btnMusic;
    ImageView btnEffect;
    ImageView btnEditor;
    ImageView imageOverlayBorder;
    ImageView imageFilter;
    RelativeLayout layoutSeekBar;
    TextView txtAlpha;
    SeekBar seekBarAlpha;
    LinearLayout layoutAd;

    /**
     * Request code for the audio picker in onActivityResult. It sits beside RequestCode.CROP and
     * must not equal it.
     */
    private static final int REQUEST_PICK_AUDIO = 1002;

    private TextView textMusicName;
    /**
     * Paths of the slide images in the temp folder, in slide order. A crop overwrites one of these
     * files in place, so the list itself never changes after onCreate.
     */
    private List<String> mListImage = new ArrayList<>();
    /**
     * Index into R.array.array_duration. showDurationDialog keeps it in step with mSeconds, the
     * same entry parsed as seconds per photo.
     */
    private int mDurationIndex = AppConst.DEFAULT_DURATION_SELECT_INDEX;
    private float mSeconds = Float.parseFloat(AppConst.DEFAULT_INTERVAL_IMAGE);
    private String mBorderPath;
    private String mEffectPath;
    private String mAudioPath;
    /**
     * Written by cropCurrentPhoto before the crop screen starts and read when its result returns,
     * so the result replaces the photo that was chosen.
     */
    private int mCropIndex;
    /**
     * Only the latest background task handed back by makeVideo is kept, so onDestroy cancels that
     * one alone.
     */
    private AsyncTaskLoader asyncTaskLoader;
    /**
     * Key naming this screen's native ad to AdManager. It is created with this key in onCreate and
     * released with it in onDestroy.
     */
    private String keyAdvanced = System.currentTimeMillis() + "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        ButterKnife.bind(this);

        // Only the number of picked entries is used. Their paths are rebuilt from the temp-folder
        // naming pattern, so the images must already be written there. A missing extra gives no
        // slides.
        ArrayList<String> listPick = getIntent().getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK);
        int size = listPick == null ? 0 : listPick.size();
        // With a start number N and three picks, the names use N, N+1 and N+2, each between
        // PREFIX_OUT_IMAGE and FORMAT_OUT_IMAGE.
        for (int i = AppConst.NUMBER_START_IMAGE; i < AppConst.NUMBER_START_IMAGE + size; i++) {
            mListImage.add(AppConst.OUT_IMAGE_TEMP_FOLDER + File.separator + AppConst.PREFIX_OUT_IMAGE + i + AppConst.FORMAT_OUT_IMAGE);
        }

        fillThemePanel();
        textMusicName = findViewById(R.id.text_music_name);
        findViewById(R.id.text_choose_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                startActivityForResult(intent, REQUEST_PICK_AUDIO);
            }
        });

        // The opacity is stored as a fraction and the bar shows percent. A fraction of 0.5 gives
        // progress 50, and makeVideo divides by 100 to get 0.5f back.
        seekBarAlpha.setProgress(Math.round(AppConst.DEFAULT_OPACITY * 100));
        txtAlpha.setText(seekBarAlpha.getProgress() + "%");
        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtAlpha.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Re-renders once when the thumb is released, not on every progress step, and only
            // while an effect is chosen, since the bar is shown only then.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mEffectPath != null) {
                    makePreview();
                }
            }
        });

        AdManager.getInstance().createAdvancedAndAddView(this, layoutAd,
                CustomLayoutAdvanced.getAdMobView100dp(this),
                CustomLayoutAdvanced.getFacebookView100dp(this),
                AdSizeAdvanced.HEIGHT_100DP,
                new OnAdsListener() {
                    @Override
                    public void OnLoaded(AdNetworks adNetworks) {

                    }

                    @Override
                    public void OnLoadFail() {

                    }

                    @Override
                    public void OnCloseAds() {

                    }
                }, keyAdvanced);

        // First preview, built with the defaults set in the fields.
        makePreview();
    }

    /**
     * Dispatches the header and toolbar taps by view id. Duration and editor have no panel, so
     * selectTool hides all three panels for them.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_top_video_back:
                finish();
                break;
            case R.id.linear_button_save:
                saveVideo();
                break;
            case R.id.button_tool_theme:
                selectTool(textTheme, divideTheme, themeFragment);
                break;
            case R.id.button_tool_duration:
                selectTool(textDuration, divideDuration, null);
                showDurationDialog();
                break;
            case R.id.button_tool_music:
                selectTool(textMusic, divideMusic, musicFragment);
                break;
            case R.id.button_tool_effect:
                selectTool(textEffect, divideEffect, effectFragment);
                // The effect fragment is added on the first tap only; the check stops a second
                // copy being stacked on later taps.
                if (getFragmentById(R.id.fragment_effect) == null) {
                    addFragment(R.id.fragment_effect, EffectFragment.newInstance(), BackStack.NONE);
                }
                break;
            case R.id.button_tool_editor:
                selectTool(textEditor, divideEditor, null);
                cropCurrentPhoto();
                break;
        }
    }

    // Marks the title and divider of the chosen tool and shows its panel only
    private void selectTool(TextView title, View divide, LinearLayout panel) {
        // The two arrays are parallel by tool, so a new tool needs an entry in both at the same
        // index.
        TextView[] titles = {textTheme, textDuration, textMusic, textEffect, textEditor};
        View[] divides = {divideTheme, divideDuration, divideMusic, divideEffect, divideEditor};
        for (int i = 0; i < titles.length; i++) {
            boolean isSelected = titles[i] == title;
            titles[i].setTextColor(ExtraUtils.getColor(this, isSelected ? R.color.editor_selected : R.color.editor_normal));
            divides[i].setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // A null panel matches none of these, which hides every panel.
        LinearLayout[] panels = {themeFragment, musicFragment, effectFragment};
        for (LinearLayout item : panels) {
            item.setVisibility(item == panel ? View.VISIBLE : View.GONE);
        }
    }

    private void fillThemePanel() {
        String[] borders;
        try {
            // If the asset folder cannot be listed, the panel holds only the "none" item.
            borders = getAssets().list(AppConst.ASSET_FOLDER_BORDER_NAME);
        } catch (IOException e) {
            borders = new String[0];
        }
        // The "none" entry always comes first and clears the border.
        addThemeItem(null);
        for (String name : borders) {
            addThemeItem(name);
        }
    }

    private void addThemeItem(final String borderName) {
        View item;
        if (borderName == null) {
            TextView none = new TextView(this);
            none.setText(R.string.editor_none);
            none.setGravity(Gravity.CENTER);
            none.setTextColor(ExtraUtils.getColor(this, R.color.editor_normal));
            item = none;
        } else {
            ImageView image = new ImageView(this);
            ExtraUtils.displayImage(this, image, AppConst.FULL_ASSET_FOLDER_BORDER_NAME + "/" + borderName);
            item = image;
        }
        // Each item is a 64 dp square, converted to pixels for this screen.
        int size = (int) ExtraUtils.convertDpToPixel(64, this);
        item.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectBorder(borderName);
            }
        });
        themeFragment.addView(item);
    }

    // The border is shown over the preview and drawn into the saved video
    private void selectBorder(String borderName) {
        if (borderName == null) {
            mBorderPath = null;
            imageOverlayBorder.setImageDrawable(null);
            return;
        }
        // The asset is copied to a real file because the saved render takes a file path. If the
        // copy fails, the previous border stays in place.
        String path = AppConst.OUT_BORDER_TEMP_FOLDER + File.separator + borderName;
        if (copyAsset(AppConst.ASSET_FOLDER_BORDER_NAME + "/" + borderName, path)) {
            mBorderPath = path;
            imageOverlayBorder.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    private void showDurationDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.editor_title_duration)
                .setSingleChoiceItems(R.array.array_duration, mDurationIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Picking the current entry only closes the dialog and skips a new render.
                        if (which != mDurationIndex) {
                            mDurationIndex = which;
                            // Each entry is parsed as seconds per photo; an entry "3" gives 3.0f.
                            mSeconds = Float.parseFloat(getResources().getStringArray(R.array.array_duration)[which]);
                            makePreview();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onPassData(Action action, Object data) {
        // The action is not read. data must be a ListVideoEffect, and the cast throws otherwise.
        String fileName = ((ListVideoEffect) data).getFileName();
        if (AppConst.EFFECT_NONE_NAME.equals(fileName)) {
            mEffectPath = null;
            layoutSeekBar.setVisibility(View.GONE);
        } else {
            // EffectFragment keeps downloaded effects as hidden files; the built-in one comes from the assets
            String path = AppConst.OUT_EFFECT_TEMP_FOLDER + File.separator + "." + fileName;
            // Only the default effect is copied out of the assets. If that copy fails, the method
            // returns with the old effect kept and no render.
            if (AppConst.EFFECT_DEFAULT_NAME.equals(fileName)
                    && !copyAsset(AppConst.ASSET_FOLDER_EFFECT_VIDEO_NAME + "/" + fileName, path)) {
                return;
            }
            mEffectPath = path;
            layoutSeekBar.setVisibility(View.VISIBLE);
        }
        makePreview();
    }

    // Crops the photo the preview is showing
    private void cropCurrentPhoto() {
        // Playback position in ms divided by ms per photo. At 2 seconds per photo, 4500 ms gives
        // 4500 / 2000 = 2, the third photo.
        int index = videoViewEditor.getCurrentPosition() / Math.round(mSeconds * 1000);
        // Clamps positions at or past the last slide's end to the last photo.
        mCropIndex = Math.min(index, mListImage.size() - 1);
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra(CropActivity.BUNDLE_KEY_URI_CROP, mListImage.get(mCropIndex));
        startActivityForResult(intent, RequestCode.CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == RequestCode.CROP) {
            Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra(CropActivity.BUNDLE_KEY_PATH_FILE_CROPPED));
            if (bitmap != null) {
                // Centre-crops the result to WIDTH_IMAGE × HEIGHT_IMAGE so it matches the other
                // slides, then writes it over the chosen slide's file.
                Bitmap square = ThumbnailUtils.extractThumbnail(bitmap, AppConst.WIDTH_IMAGE, AppConst.HEIGHT_IMAGE);
                ExtraUtils.saveBitmapToJPG(square, mListImage.get(mCropIndex));
                makePreview();
            }
        } else if (requestCode == REQUEST_PICK_AUDIO && data.getData() != null) {
            Uri uri = data.getData();
            // A single fixed name is used, so each new pick overwrites the previous copy.
            String path = AppConst.OUT_AUDIO_TEMP_FOLDER + File.separator + AppConst.AUDIO_COPY_TEMP;
            try {
                // The content Uri is copied to a file path for the background render. copy closes
                // the stream, and a failure leaves the old audio in place.
                copy(getContentResolver().openInputStream(uri), path);
            } catch (IOException e) {
                L.e(TAG, "copy audio e = " + e.toString());
                return;
            }
            mAudioPath = path;
            textMusicName.setText(getDisplayName(uri));
            makePreview();
        }
    }

    private String getDisplayName(Uri uri) {
        // Asks the provider for its display name. If there is no cursor or no row, the last
        // segment of the Uri is used instead.
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getLastPathSegment();
    }

    private String getPreviewPath() {
        return AppConst.OUT_VIDEO_TEMP_FOLDER + File.separator + AppConst.VIDEO_TEMP_NAME;
    }

    // The preview has no border: the border is shown over it in imageOverlayBorder
    private void makePreview() {
        // Stops playback before the render overwrites the file the player is reading.
        videoViewEditor.stopPlayback();
        // A null border keeps the border out of the preview file.
        makeVideo(getPreviewPath(), null, new IHandler() {
            @Override
            public void doWork() {
                videoViewEditor.setMediaController(mMediaController);
                videoViewEditor.setVideoPath(getPreviewPath());
                videoViewEditor.start();
            }
        });
    }

    private void saveVideo() {
        // Locale.US keeps the formatted date in ASCII digits in the file name.
        final String path = AppConst.OUT_VIDEO_FOLDER + File.separator + AppConst.OUT_VIDEO_PREFIX
                + new SimpleDateFormat(AppConst.OUT_VIDEO_NAME_FORMAT, Locale.US).format(new Date()) + ".mp4";
        makeVideo(path, mBorderPath, new IHandler() {
            @Override
            public void doWork() {
                // Has the saved file scanned so other apps can list it.
                ExtraUtils.scanFile(VideoEditorActivity.this, path);
                Intent intent = new Intent(VideoEditorActivity.this, VideoSavedActivity.class);
                intent.putExtra(AppConst.BUNDLE_KEY_VIDEO_URL, path);
                intent.putExtra(AppConst.BUNDLE_KEY_HOME, true);
                intent.putExtra(AppConst.BUNDLE_KEY_VIDEO_OPEN_FROM_MY_VIDEO, false);
                startActivity(intent);
            }
        });
    }

    // Makes the video with the current choices in the background behind a loading dialog, then runs onDone
    private void makeVideo(final String outPath, final String borderPath, final IHandler onDone) {
        // Copies every input on the UI thread, so edits made during the render do not change what
        // is being built. The seek bar must be read here, not in the background.
        final List<String> images = new ArrayList<>(mListImage);
        final float seconds = mSeconds;
        final String effectPath = mEffectPath;
        final float opacity = seekBarAlpha.getProgress() / 100f;
        final String audioPath = mAudioPath;
        UtilLib.getInstance().showLoading(this);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            // Set on the background thread and read in onCompleted. It stays false when VideoMaker
            // throws, so onDone runs only after a render that did not throw.
            private boolean isDone;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                try {
                    // Creates the output folder first, since the saved and preview files go to
                    // different folders.
                    ExtraUtils.createFolder(new File(outPath).getParent());
                    VideoMaker.makeVideo(images, seconds, borderPath, effectPath, opacity, audioPath, outPath);
                    isDone = true;
                } catch (Exception e) {
                    L.e(TAG, "makeVideo e = " + e.toString());
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                if (isDone) {
                    onDone.doWork();
                } else {
                    T.show(R.string.editor_message_make_video_error);
                }
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                VideoEditorActivity.this.asyncTaskLoader = asyncTaskLoader;
            }
        });
    }

    /**
     * Returns false instead of throwing, so callers can keep their previous state.
     */
    private boolean copyAsset(String assetPath, String outPath) {
        try {
            copy(getAssets().open(assetPath), outPath);
            return true;
        } catch (IOException e) {
            L.e(TAG, "copyAsset e = " + e.toString());
            return false;
        }
    }

    /**
     * Copies in 8 KB chunks after creating the parent folder. It closes the input in every case,
     * including when the output file cannot be opened.
     */
    private void copy(InputStream in, String outPath) throws IOException {
        ExtraUtils.createFolder(new File(outPath).getParent());
        OutputStream out = null;
        try {
            out = new FileOutputStream(outPath);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the render still running so its onCompleted does not act on a destroyed screen.
        if (asyncTaskLoader != null) {
            asyncTaskLoader.cancel(true);
        }
        AdManager.getInstance().destroy(keyAdvanced);
        super.onDestroy();
    }
}

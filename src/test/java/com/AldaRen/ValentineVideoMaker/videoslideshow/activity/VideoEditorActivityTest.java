/*
 * Drives VideoEditorActivity end to end and checks the videos it writes by decoding them with
 * FFmpegFrameGrabber. Before each test the temp and output folders are emptied, and three solid
 * square JPEGs (blue, green and red) are written where MenuActivity leaves its copies. The editor
 * is then opened and the test waits until its preview plays. Each test changes the duration,
 * border, music, effect or crop, waits for the preview again, and reads the length, pixel colors
 * or audio length from the resulting file. waitFor keeps the main looper running while the
 * encoding finishes.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.RequestCode;
import com.AldaRen.ValentineVideoMaker.videoslideshow.fragment.EffectFragment;
import com.AldaRen.ValentineVideoMaker.videoslideshow.model.ListVideoEffect;
import com.AldaRen.ValentineVideoMaker.videoslideshow.utils.AppUtils;
import com.privoza.networklibs.NetworkConfig;

import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import mylibsutil.util.ExtraUtils;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTest {
    /**
     * One color per photo, in order, so a sampled pixel tells which photo a frame shows. At the
     * default 2 s each, that is blue from 0 to 2 s, green to 4 s and red to 6 s.
     */
    private static final int[] PHOTO_COLORS = {Color.BLUE, Color.GREEN, Color.RED};
    private static final String PREVIEW = AppConst.OUT_VIDEO_TEMP_FOLDER + "/" + AppConst.VIDEO_TEMP_NAME;

    private VideoEditorActivity editor;

    @Before
    public void openEditorOnThreePhotos() throws Exception {
        // Emptying both folders keeps files from an earlier test out of the preview and away from
        // the saved-video path.
        AppUtils.deleteFolder(new File(AppConst.TEMP_FOLDER));
        AppUtils.deleteFolder(new File(AppConst.OUT_VIDEO_FOLDER));
        // as on a device, the public DCIM folder lies in the external storage folder
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConst.OUT_VIDEO_FOLDER).getParentFile().getParentFile().getParentFile().toPath());
        // the photos as MenuActivity leaves them: square JPEGs .Image1.jpg ... in the temp image folder
        ExtraUtils.createFolder(AppConst.OUT_IMAGE_TEMP_FOLDER);
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < PHOTO_COLORS.length; i++) {
            Bitmap photo = Bitmap.createBitmap(AppConst.WIDTH_IMAGE, AppConst.HEIGHT_IMAGE, Bitmap.Config.ARGB_8888);
            photo.eraseColor(PHOTO_COLORS[i]);
            ExtraUtils.saveBitmapToJPG(photo, AppConst.OUT_IMAGE_TEMP_FOLDER + "/.Image" + (i + 1) + ".jpg");
            // These picked paths point at no file. The frames come from the .Image copies, as the
            // colors checked in the tests show.
            picked.add("/sdcard/DCIM/picked" + i + ".jpg");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditorActivity.class)
                .putStringArrayListExtra("LIST_IMG_PICK", picked);
        editor = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();
        waitForPreview();
    }

    @After
    public void stopServer() {
        ServerStandIn.stop();
    }

    @Test
    public void previewLastsPhotosTimesSecondsAndTheDurationChoiceRemakesIt() throws Exception {
        assertEquals(PREVIEW, shadowOf(editor.videoViewEditor).getVideoPath());
        // At the default 2 s per photo, 3 photos give 6 s, with 0.2 s of slack.
        assertEquals(3 * 2.0, seconds(PREVIEW), 0.2);
        frame(PREVIEW, 0); // WIDTH_VIDEO x HEIGHT_VIDEO frames

        editor.buttonDuration.performClick();
        // Item 4 of the duration list is 3 s per photo, so the remade preview runs 9 s.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(4); // "3"
        waitForPreview();
        assertEquals(3 * 3.0, seconds(PREVIEW), 0.2);
    }

    @Test
    public void saveWritesTheVideoAndOpensTheSavedScreenThatSharesIt() throws Exception {
        Intent saved = save();
        assertEquals(VideoSavedActivity.class.getName(), saved.getComponent().getClassName());
        String path = saved.getStringExtra(AppConst.BUNDLE_KEY_VIDEO_URL);
        // The file is in the output folder and named Video_, then a four-digit group and five
        // two-digit groups, then two word characters and .mp4.
        assertTrue(path.matches(AppConst.OUT_VIDEO_FOLDER + "/Video_\\d{4}(_\\d\\d){5}_\\w\\w\\.mp4"));
        assertTrue(saved.getBooleanExtra(AppConst.BUNDLE_KEY_HOME, false));
        // The saved video keeps the 6 s of three photos at 2 s each.
        assertEquals(6.0, seconds(path), 0.2);

        VideoSavedActivity screen = Robolectric.buildActivity(VideoSavedActivity.class, saved).setup().get();
        assertEquals(path, shadowOf((android.widget.VideoView) screen.findViewById(R.id.video_view_saved)).getVideoPath());
        assertEquals(new File(path).getName(), ((TextView) screen.findViewById(R.id.text_saved_video_name)).getText().toString());
        screen.findViewById(R.id.linear_saved_share).performClick();
        // The share goes through a chooser, so the ACTION_SEND Intent is the one wrapped in
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // handed over as a content URI of the app's FileProvider, readable by the app that receives it
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The size read through the content URI must equal the file's length, which shows the URI
        // resolves to the saved video.
        assertEquals(new File(path).length(), screen.getContentResolver().openFileDescriptor(stream, "r").getStatSize());
        // back with BACK_HOME returns to the menu, clearing the screens above it
        screen.onBackPressed();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBorderAndTheMusicGoIntoTheSavedVideo() throws Exception {
        editor.buttonTheme.performClick();
        // Child 1 of the theme list is picked, and the overlay now showing a drawable is the sign
        // the border was applied.
        editor.themeFragment.getChildAt(1).performClick(); // border1
        assertNotNull(editor.imageOverlayBorder.getDrawable());

        editor.buttonMusic.performClick();
        editor.findViewById(R.id.text_choose_music).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("audio/*", pick.intent.getType());
        File song = writeWav(new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.wav"), 2.5);
        // The picker result carries a file URI to a 2.5 s WAV, and its file name must appear as
        // the music name.
        shadowOf(editor).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        assertEquals("song.wav", ((TextView) editor.findViewById(R.id.text_music_name)).getText().toString());
        waitForPreview();

        String path = save().getStringExtra(AppConst.BUNDLE_KEY_VIDEO_URL);
        // At 1.0 s the first, blue photo is on screen; near the left edge, at x 8, the border's
        // color must cover it.
        byte[] frame = frame(path, 1.0);
        assertColor(Color.rgb(233, 30, 99), frame, 8, 360); // the border's edge
        assertColor(Color.BLUE, frame, 360, 360);            // the photo inside it
        // 6 s of audio from a 2.5 s song means it played 2.5 + 2.5 + 1.0 s.
        assertEquals(6.0, audioSeconds(path), 0.1);           // the 2.5 s song looped and cut to the video
    }

    @Test
    public void anEffectChangesTheFramesAndNoneBringsThemBack() throws Exception {
        // The network layer is pointed at a running server here, and @After stops it again.
        NetworkConfig.init(ServerStandIn.start(), false);
        byte[] plain = frame(PREVIEW, 1.0);
        editor.buttonEffect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EffectFragment effects = (EffectFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragment_effect);
        effects.onItemClicked(1, null, effect(AppConst.EFFECT_DEFAULT_NAME));
        waitForPreview();
        assertTrue(editor.layoutSeekBar.isShown());
        // A newly chosen effect starts at 60 % with its slider shown.
        assertEquals("60%", editor.txtAlpha.getText().toString());
        SeekBar seekBar = editor.seekBarAlpha;
        seekBar.setProgress(40);
        // setProgress alone does not reach onStopTrackingTouch, so the listener is called by hand;
        // the preview is remade after that call.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        waitForPreview();
        assertEquals("40%", editor.txtAlpha.getText().toString());
        // difference is the mean per-byte gap on a 0 to 255 scale, so a value above 10 means a
        // change across the frame.
        assertTrue(difference(plain, frame(PREVIEW, 1.0)) > 10);

        effects.onItemClicked(0, null, effect(AppConst.EFFECT_NONE_NAME));
        waitForPreview();
        // Choosing none must give back the plain frames, within 1 per byte on average, and hide
        // the slider.
        assertEquals(0, difference(plain, frame(PREVIEW, 1.0)), 1);
        assertTrue(!editor.layoutSeekBar.isShown());
    }

    @Test
    public void theCropResultReplacesThePhotoThePreviewShows() throws Exception {
        // 2500 ms falls in the second photo's 2 to 4 s slot, so the crop is asked for .Image2.jpg.
        editor.videoViewEditor.seekTo(2500); // the second photo
        editor.buttonEditor.performClick();
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(RequestCode.CROP, crop.requestCode);
        String second = AppConst.OUT_IMAGE_TEMP_FOLDER + "/.Image2.jpg";
        assertEquals(second, crop.intent.getStringExtra("BUNDLE_KEY_URI_CROP"));

        Bitmap cropped = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.YELLOW);
        File result = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crop.jpg");
        ExtraUtils.saveBitmapToJPG(cropped, result.getPath());
        // The 300 by 500 yellow crop must end up written over .Image2.jpg at the full image size,
        // WIDTH_IMAGE by HEIGHT_IMAGE.
        shadowOf(editor).receiveResult(crop.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("BUNDLE_KEY_PATH_FILE_CROP", result.getPath()));
        Bitmap photo = BitmapFactory.decodeFile(second);
        assertEquals(AppConst.WIDTH_IMAGE, photo.getWidth());
        assertEquals(AppConst.HEIGHT_IMAGE, photo.getHeight());
        waitForPreview();
        // Only the second slot changes: the frame at 3.0 s is yellow, while 1.0 s is still blue.
        assertColor(Color.YELLOW, frame(PREVIEW, 3.0), 360, 360);
        assertColor(Color.BLUE, frame(PREVIEW, 1.0), 360, 360);
    }

    // Taps Save and returns the screen it opens once the video is written
    private Intent save() throws Exception {
        // Drains earlier started activities first, so the poll below sees only the screen opened
        // by Save.
        final ShadowActivity shadowEditor = shadowOf(editor);
        while (shadowEditor.getNextStartedActivity() != null) ;
        editor.layoutButtonSave.performClick();
        waitFor(() -> shadowEditor.peekNextStartedActivity() != null);
        return shadowEditor.getNextStartedActivity();
    }

    /**
     * The preview counts as ready when the VideoView reaches START. Each change remakes it, so
     * tests wait on this after every edit.
     */
    private void waitForPreview() throws Exception {
        final ShadowVideoView video = shadowOf(editor.videoViewEditor);
        waitFor(() -> video.getCurrentVideoState() == ShadowVideoView.START);
    }

    /**
     * Polls for up to 60 s, idling the main looper before each check so that work posted back to
     * it can run. 20 ms pauses keep the loop from spinning, and running out of time fails the
     * test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static ListVideoEffect effect(String fileName) {
        ListVideoEffect effect = new ListVideoEffect();
        effect.setFileName(fileName);
        return effect;
    }

    private static FFmpegFrameGrabber open(String path) throws Exception {
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(path);
        // RGB24 video and signed 16-bit audio let frame read three bytes per pixel and let
        // audioSeconds treat samples as a ShortBuffer.
        grabber.setPixelFormat(avutil.AV_PIX_FMT_RGB24);
        grabber.setSampleFormat(avutil.AV_SAMPLE_FMT_S16);
        grabber.start();
        return grabber;
    }

    // RGB24 bytes of the frame at the given second, rows of WIDTH_VIDEO * 3
    private static byte[] frame(String path, double seconds) throws Exception {
        FFmpegFrameGrabber grabber = open(path);
        // setTimestamp takes microseconds, so 1.0 s becomes 1000000.
        grabber.setTimestamp((long) (seconds * 1e6));
        Frame frame = grabber.grabImage();
        assertEquals(AppConst.WIDTH_VIDEO, frame.imageWidth);
        assertEquals(AppConst.HEIGHT_VIDEO, frame.imageHeight);
        ByteBuffer buffer = (ByteBuffer) frame.image[0];
        byte[] rgb = new byte[AppConst.WIDTH_VIDEO * AppConst.HEIGHT_VIDEO * 3];
        // Each row is copied from its imageStride offset, since a decoded row can be padded past
        // WIDTH_VIDEO * 3 bytes. The result is packed with no padding.
        for (int y = 0; y < AppConst.HEIGHT_VIDEO; y++) {
            buffer.position(y * frame.imageStride);
            buffer.get(rgb, y * AppConst.WIDTH_VIDEO * 3, AppConst.WIDTH_VIDEO * 3);
        }
        grabber.release();
        return rgb;
    }

    private static double seconds(String path) throws Exception {
        FFmpegFrameGrabber grabber = open(path);
        double seconds = grabber.getLengthInTime() / 1e6;
        grabber.release();
        return seconds;
    }

    private static double difference(byte[] a, byte[] b) {
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            // Masking with 0xFF reads each byte as 0 to 255 instead of a signed value.
            sum += Math.abs((a[i] & 0xFF) - (b[i] & 0xFF));
        }
        return (double) sum / a.length;
    }

    private static void assertColor(int expected, byte[] rgb, int x, int y) {
        // In the packed RGB array, pixel (x, y) starts at (y * WIDTH_VIDEO + x) * 3. Each channel
        // may be off by up to 40 to allow for compression.
        int i = (y * AppConst.WIDTH_VIDEO + x) * 3;
        int[] want = {Color.red(expected), Color.green(expected), Color.blue(expected)};
        for (int c = 0; c < 3; c++) {
            assertEquals("channel " + c + " at " + x + "," + y, want[c], rgb[i + c] & 0xFF, 40);
        }
    }

    private static double audioSeconds(String path) throws Exception {
        FFmpegFrameGrabber grabber = open(path);
        assertTrue(grabber.getAudioChannels() > 0);
        long samples = 0;
        Frame frame;
        while ((frame = grabber.grabSamples()) != null) {
            // samples[0] holds interleaved 16-bit samples, so dividing by the channel count gives
            // samples per channel. For example, 6 s at 44100 Hz would be 264600.
            samples += ((ShortBuffer) frame.samples[0]).remaining() / grabber.getAudioChannels();
        }
        double seconds = (double) samples / grabber.getSampleRate();
        grabber.release();
        return seconds;
    }

    // A mono 16-bit 44.1 kHz tone
    private static File writeWav(File file, double seconds) throws Exception {
        int rate = 44100;
        int count = (int) (rate * seconds);
        // A 44-byte RIFF header comes before the samples. The RIFF size is 36 plus the data bytes.
        // The fmt chunk is 16 bytes long: format 1 (PCM), one channel, 44100 Hz, 88200 bytes per
        // second, 2-byte blocks and 16 bits. For example, 2.5 s gives 110250 samples and 220500
        // data bytes.
        ByteBuffer wav = ByteBuffer.allocate(44 + count * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + count * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(count * 2);
        for (int i = 0; i < count; i++) {
            // A 440 Hz sine at amplitude 8000, well inside the 16-bit range.
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        OutputStream out = new FileOutputStream(file);
        out.write(wav.array());
        out.close();
        return file;
    }
}

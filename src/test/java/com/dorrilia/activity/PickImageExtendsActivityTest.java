package com.dorrilia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.dorrilia.R;
import com.dorrilia.model.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickImageExtendsActivityTest {

    /** The device's MediaStore: answers the picker's image query with the files written by the test. */
    public static class MediaStoreStandIn extends ContentProvider {
        static final ArrayList<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : FILES) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? file.getAbsolutePath() : file.getParentFile().getName();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    private PickImageExtendsActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File album = new File(app.getExternalFilesDir(null), "Valentine");
        album.mkdirs();
        MediaStoreStandIn.FILES.clear();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg", "d.jpg"}) {
            File file = new File(album, name);
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            MediaStoreStandIn.FILES.add(file);
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(info);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void doneNeedsTheMinimumAndReturnsPhotosInPickedOrder() throws Exception {
        openAlbum(3, 60);
        pick("c.jpg");
        pick("a.jpg");
        tap(activity.findViewById(R.id.btnDone));
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.message_click_button_done_not_image), ShadowToast.getTextOfLatestToast());

        pick("b.jpg");
        tap(activity.findViewById(R.id.btnDone));
        assertEquals(Arrays.asList("c.jpg", "a.jpg", "b.jpg"), names(result()));
    }

    @Test
    public void trayStopsAtTheMaximumAndAPhotoCanBeRemoved() throws Exception {
        openAlbum(1, 2);
        pick("a.jpg");
        pick("b.jpg");
        pick("c.jpg");
        LinearLayout tray = activity.findViewById(R.id.layoutListItemSelect);
        assertEquals(2, tray.getChildCount());
        assertEquals(String.format(app.getString(R.string.text_message_limit_pick_image), 2), ShadowToast.getTextOfLatestToast());

        tray.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        pick("c.jpg");
        assertEquals(2, tray.getChildCount());
        tap(activity.findViewById(R.id.btnDone));
        assertEquals(Arrays.asList("b.jpg", "c.jpg"), names(result()));
    }

    @Test
    public void limitsThatMakeNoSenseCloseWithoutResult() {
        PickImageExtendsActivity picker = Robolectric.buildActivity(PickImageExtendsActivity.class, intent(5, 3)).setup().get();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
    }

    private Intent intent(int min, int max) {
        return new Intent(app, PickImageExtendsActivity.class)
                .putExtra(PickImageExtendsActivity.KEY_ACTION, PickImageExtendsActivity.ACTION_PIC_VIDEO)
                .putExtra(PickImageExtendsActivity.KEY_LIMIT_MIN_IMAGE, min)
                .putExtra(PickImageExtendsActivity.KEY_LIMIT_MAX_IMAGE, max);
    }

    private void openAlbum(int min, int max) throws Exception {
        activity = Robolectric.buildActivity(PickImageExtendsActivity.class, intent(min, max)).setup().get();
        final GridView albums = activity.findViewById(R.id.gridViewAlbum);
        waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1);
        albums.getAdapter().getView(0, null, albums).performClick();
        final GridView photos = activity.findViewById(R.id.gridViewDetailAlbum);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 4);
    }

    private void pick(String name) {
        GridView photos = activity.findViewById(R.id.gridViewDetailAlbum);
        ListAdapter adapter = photos.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Item) adapter.getItem(i)).getPathFile().endsWith(name)) {
                adapter.getView(i, null, photos).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ArrayList<String> result() {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getStringArrayListExtra(PickImageExtendsActivity.KEY_DATA_RESULT);
    }

    private static ArrayList<String> names(ArrayList<String> paths) {
        ArrayList<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        return names;
    }

    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}

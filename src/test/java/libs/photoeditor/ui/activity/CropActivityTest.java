/*
 * Robolectric tests of CropActivity that open it on a generated 400x200 PNG, tap its buttons and
 * decode the file whose path is returned in the result intent. setUp writes the image, grants the
 * storage permission, starts the activity with the path as an extra and waits until the crop frame
 * and the ratio list have been filled. The tests check the size and colours of the saved crop
 * after a rotation, a fixed ratio, an oval mask and a recreated screen, and check that cancel
 * gives no result.
 */
package libs.photoeditor.ui.activity;

import static com.dorrilia.activity.PickImageExtendsActivityTest.tap;
import static com.dorrilia.activity.PickImageExtendsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import libs.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    private File image; // 400x200: left half red, right half blue
    private ActivityController<CropActivity> controller;
    private CropActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        canvas.drawRect(200, 0, 400, 200, paint);
        image = new File(app.getFilesDir(), "source.png");
        FileOutputStream out = new FileOutputStream(image);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The activity reads the source image from this path extra.
        Intent intent = new Intent(app, CropActivity.class).putExtra(CropActivity.BUNDLE_KEY_URI_CROP, image.getAbsolutePath());
        controller = Robolectric.buildActivity(CropActivity.class, intent).setup();
        activity = controller.get();
        final ViewGroup frame = activity.findViewById(R.id.frameCrop);
        final ViewGroup ratios = activity.findViewById(R.id.listRatio);
        // Both views are filled after startup, so no tap may happen until each has children.
        waitFor(() -> frame.getChildCount() > 0 && ratios.getChildCount() > 0);
    }

    @Test
    public void rotateThenFixedRatioGivesTheLargestCentredCropOfTheTurnedImage() throws Exception {
        tap(activity.findViewById(R.id.cropRotate));
        // The ratio list holds one group, and the ratio buttons are that group's children.
        ViewGroup ratios = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.listRatio)).getChildAt(0);
        tap(ratios.getChildAt(3)); // 3 : 4
        Bitmap cropped = apply();
        assertEquals(200, cropped.getWidth());
        assertEquals(267, cropped.getHeight(), 1);
        assertColor(Color.RED, cropped.getPixel(100, 20)); // the left half is now on top
        assertColor(Color.BLUE, cropped.getPixel(100, 247));
    }

    @Test
    public void ovalCropLeavesTheCornersEmpty() throws Exception {
        tap(activity.findViewById(R.id.cropOval));
        // The oval keeps the full 400x200 size. The corner pixel lies outside the ellipse, and the
        // two centre points lie inside it.
        Bitmap cropped = apply();
        assertEquals(400, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        assertColor(Color.BLACK, cropped.getPixel(3, 3)); // transparent, saved as JPEG
        assertColor(Color.RED, cropped.getPixel(100, 100));
        assertColor(Color.BLUE, cropped.getPixel(300, 100));
    }

    @Test
    public void screenMadeAgainAfterARotationStillCrops() throws Exception {
        // recreate() replaces the activity instance, so the new screen's frame must be waited for
        // again before applying.
        activity = controller.recreate().get();
        final ViewGroup frame = activity.findViewById(R.id.frameCrop);
        waitFor(() -> frame.getChildCount() > 0);
        // With no change made, the crop covers the whole image at its own size.
        Bitmap cropped = apply();
        assertEquals(400, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }

    @Test
    public void cancelGivesNoResult() {
        tap(activity.findViewById(R.id.cropCancel));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    /**
     * Taps apply, waits for the screen to finish, checks for RESULT_OK and decodes the cropped
     * file named in the result.
     */
    private Bitmap apply() throws Exception {
        tap(activity.findViewById(R.id.cropApply));
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra(CropActivity.BUNDLE_KEY_PATH_FILE_CROPPED));
    }

    /**
     * Sums the absolute red, green and blue differences and ignores alpha. The limit of 90 allows
     * for colours shifted by compression: pure red against 0xE6140A gives 25 + 20 + 10 = 55, which
     * passes.
     */
    private static void assertColor(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual), d < 90);
    }
}

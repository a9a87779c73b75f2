/*
 * Builds the crop view in the constructor that takes the activity: the shape follows the preset,
 * crop results go to the activity, and the image at the uri is decoded at a reduced size. Once
 * attached the fragment registers itself as the activity's current one. When its view is made it
 * reports that view's aspect ratio settings back to the activity, so the activity's options match
 * the preset being shown.
 */
package libs.photoeditor.ui.components.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.InputStream;

import libs.photoeditor.ui.activity.CropActivity;

/**
 * Holds the crop view of one preset (rectangle or oval) over the image at the uri.
 */
public class CropFragment extends Fragment {
    /**
     * Longest side, in pixels, the decode aims for; the sample size only doubles, so the result
     * can fall well below it.
     */
    private static final int MAX_SIDE = 2048;

    private CropActivity mActivity;
    private CropImageView mCropImageView;

    // used when the system re-creates the fragment; the activity then shows a new one in its place
    public CropFragment() {
    }

    public CropFragment(CropActivity activity, CropPreset preset, Uri uri) {
        mActivity = activity;
        mCropImageView = new CropImageView(activity);
        // Only CropPreset.CIRCULAR gives the oval shape; every other preset gives the rectangle.
        mCropImageView.setCropShapeOval(preset == CropPreset.CIRCULAR);
        mCropImageView.setOnCropListener(activity);
        // A failed decode passes a null bitmap here.
        mCropImageView.setImageBitmap(decode(activity, uri));
    }

    public CropImageView getCropView() {
        return mCropImageView;
    }

    public void setCropImageViewOptions(CropImageViewOptions options) {
        mCropImageView.setAspectRatio(options.fixAspectRatio, options.aspectRatio);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null with the no-argument constructor, which then registers nothing.
        if (mActivity != null)
            mActivity.setCurrentFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same view made in the constructor; with the no-argument constructor it is null.
        return mCropImageView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the activity's options follow the view of the preset now shown
        CropImageViewOptions options = new CropImageViewOptions();
        options.fixAspectRatio = mCropImageView.isFixAspectRatio();
        options.aspectRatio = mCropImageView.getAspectRatio();
        mActivity.setCurrentOptions(options);
    }

    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first pass only fills outWidth and outHeight; it uses up the stream, so the
            // second pass opens the uri again.
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Example: a 5000 x 3000 image tries 1, then 2, then 4, and stops at 4 because 5000 /
            // 4 = 1250 is within 2048, giving about 1250 x 750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

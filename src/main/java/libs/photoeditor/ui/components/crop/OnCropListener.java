package libs.photoeditor.ui.components.crop;

import android.graphics.Bitmap;

public interface OnCropListener {
    /**
     * @param bitmap the cropped image, null when cropping failed
     */
    void OnCropComplete(Bitmap bitmap);
}

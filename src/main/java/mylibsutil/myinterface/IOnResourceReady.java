/*
 * Receives a loaded bitmap, or is told that loading failed.
 */
package mylibsutil.myinterface;

import android.graphics.Bitmap;

public interface IOnResourceReady {
    void OnResourceReady(Bitmap bitmap);

    void onLoadFailed();
}

/*
 * Removes the title and the status bar of an AppCompat activity.
 */
package mylibsutil.util;

import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class UtilActivity {
    /**
     * No title and no status bar; call before setContentView.
     */
    public static void requestFullScreen(AppCompatActivity activity) {
        // AppCompat throws if this runs after the content view has been installed.
        activity.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The mask equals the flag, so only the fullscreen flag changes.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

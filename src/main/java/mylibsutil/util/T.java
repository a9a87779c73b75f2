/*
 * Shows short toasts through an application context saved by init, which must be called before
 * show.
 */
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

public class T {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void show(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The resource is resolved first; an unknown id throws Resources.NotFoundException.
     */
    public static void show(int resId) {
        show(mContext.getString(resId));
    }
}

/*
 * Logs to Logcat only while the static DEBUG flag is on, which it is not by default. The
 * one-argument e logs under the MyLibsUtil tag.
 */
package mylibsutil.util;

import android.util.Log;

public class L {
    private static final String TAG = "MyLibsUtil";
    private static boolean DEBUG = false;

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}

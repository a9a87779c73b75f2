/*
 * Static wrappers over one private SharedPreferences file used across the app. init must run
 * first, because every getter and putter uses the field it sets, and any call before it throws
 * NullPointerException. Writes go through apply, so they are visible in memory at once and saved
 * to disk in the background.
 */
package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefUtils {
    private static final String PREFS_NAME = "MY_LIBS_UTIL_PREFS";
    private static SharedPreferences mSharedPreferences;

    public static void init(Context context) {
        // The application context is used, so the static field never holds on to an activity
        // passed in.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Reading a key that holds another type throws ClassCastException.
     */
    public static int getInt(String key, int defValue) {
        return mSharedPreferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return mSharedPreferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }
}

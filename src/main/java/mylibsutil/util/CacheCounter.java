package mylibsutil.util;

/**
 * Counts the opens of a screen under a key (kept in SharePrefUtils) and says whether this open
 * is one on which the data is reloaded: the first open, then every n-th open after it.
 */
public class CacheCounter {
    private static CacheCounter mInstance;
    private boolean mIsReload = false;

    public static CacheCounter getInstance() {
        if (mInstance == null) {
            mInstance = new CacheCounter();
        }
        return mInstance;
    }

    public void countOpenApp(String key, int every) {
        int count = SharePrefUtils.getInt(key, 0);
        mIsReload = count % every == 0;
        SharePrefUtils.putInt(key, (count + 1) % every);
    }

    public boolean IsReload() {
        return mIsReload;
    }
}

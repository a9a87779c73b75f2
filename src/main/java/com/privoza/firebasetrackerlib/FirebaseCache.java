package com.privoza.firebasetrackerlib;

import mylibsutil.util.SharePrefUtils;

/**
 * Lưu cache Tracker Firebase
 */
public class FirebaseCache {

    /**
     * Holds the first-open time in epoch milliseconds. It reads as 0 until setFirstTimeOpen runs.
     */
    private static final String CACHE_FIRST_TIME_OPEN_APP = "TIME_OPEN_APP";

    //xem ban ghi de biet khao open app
    private static final String CACHE_COUNTER_OPEN_APP = "OPEN_APP_EVERY_DAY";

    /**
     * The key name says 5, but the counter keeps growing past 5. Any threshold is applied by the
     * caller.
     */
    private static final String CACHE_COUNTER_SAVE_VIDEO_5_TIMES = "SAVE_VIDEO_5_TIMES";

    private static final String CACHE_COUNTER_DOWNLOAD_FILTER_5_TIMES = "DOWNLOAD_FILTER_5_TIMES";

    //Open 5 lan
    private static final String CACHE_OPEN_5_TIMES_COMPLETED = "FIVE_TIMES_COMPLETED";

    //open 10 lan
    private static final String CACHE_OPEN_10_TIMES_COMPLETED = "TEN_TIMES_COMPLETED";

    //giu app 5 ngay
    private static final String CACHE_KEEP_APP_5_DAYS_COMPLETED = "KEEP_APP_5_DAYS";

    /**
     * Lazy singleton without synchronization. All state lives in SharePrefUtils, so even a second
     * instance would read and write the same values.
     */
    private static FirebaseCache sSelf;

    public static FirebaseCache getInstance() {
        if (sSelf == null) {
            sSelf = new FirebaseCache();
        }
        return sSelf;
    }

    private FirebaseCache() {
    }

    /**
     * Set sau khi open app
     * <p>
     * Dung de add event open app 5/10 timess
     */
    public void setOpenApp() {
        // Read, add, write is not atomic, so two concurrent calls can lose one count. The first
        // call stores 1 because the read defaults to 0.
        int openApp = getOpenApp();
        openApp += 1;
        SharePrefUtils.putInt(CACHE_COUNTER_OPEN_APP, openApp);
    }

    /**
     * Tra ve so lan open app
     *
     * @return int
     */
    public int getOpenApp() {
        return SharePrefUtils.getInt(CACHE_COUNTER_OPEN_APP, 0);
    }

    /**
     * Set for case OPEN_APP_5_TIMES
     */
    public void setOpen5TimesCompleted() {
        // One-way flag. Nothing in this class sets it back to false.
        SharePrefUtils.putBoolean(CACHE_OPEN_5_TIMES_COMPLETED, true);
    }

    /**
     * Kiem tra da track duoc hoac chua
     *
     * @return boolean
     */
    public boolean isOpen5TimesCompleted() {
        return SharePrefUtils.getBoolean(CACHE_OPEN_5_TIMES_COMPLETED, false);
    }

    /**
     * Set for case OPEN_APP_10_TIMES
     */
    public void setOpen10TimesCompleted() {
        SharePrefUtils.putBoolean(CACHE_OPEN_10_TIMES_COMPLETED, true);
    }

    /**
     * Kiem tra da track duoc chua
     *
     * @return boolean
     */
    public boolean isOpen10TimesCompleted() {
        return SharePrefUtils.getBoolean(CACHE_OPEN_10_TIMES_COMPLETED, false);
    }

    /**
     * Lan dau tien open
     * <p>
     * Dung de track giu 5 ngay
     */
    public void setFirstTimeOpen() {
        // Overwrites the stored value on every call, which restarts any day count based on it.
        // Call it only when getOpenFirstTime returns 0.
        SharePrefUtils.putLong(CACHE_FIRST_TIME_OPEN_APP, System.currentTimeMillis());
    }

    /**
     * Lay ra timestamp lan dau open app
     *
     * @return long timestamp
     */
    public long getOpenFirstTime() {
        // 0 means no first open was ever recorded. Check for it before computing elapsed time.
        return SharePrefUtils.getLong(CACHE_FIRST_TIME_OPEN_APP, 0);
    }

    /**
     * Danh dau da track giu app 5 ngay
     */
    public void setKeepApp5DaysCompleted() {
        SharePrefUtils.putBoolean(CACHE_KEEP_APP_5_DAYS_COMPLETED, true);
    }

    /**
     * Tang so lan download filter
     */
    public void setDownloadFilter() {
        // Not atomic, same as setOpenApp. The first call stores 1.
        int total = getTotalDownloadFilter();
        total++;
        SharePrefUtils.putInt(CACHE_COUNTER_DOWNLOAD_FILTER_5_TIMES, total);
    }

    /**
     * Lay so lan download
     *
     * @return number
     */
    public int getTotalDownloadFilter() {
        return SharePrefUtils.getInt(CACHE_COUNTER_DOWNLOAD_FILTER_5_TIMES, 0);
    }

    /**
     * Ghi log vao du lieu sau khi save thanh cong
     * CALL AFTER SAVE VIDEO/GIF THANH CONG
     */
    public void setSaveVideoSuccess() {
        // Not atomic, same as setOpenApp. The first call stores 1.
        int total = getTotalSaveVideo();
        total++;
        SharePrefUtils.putInt(CACHE_COUNTER_SAVE_VIDEO_5_TIMES, total);
    }

    /**
     * Lay so lan save video
     *
     * @return number save
     */
    public int getTotalSaveVideo() {
        return SharePrefUtils.getInt(CACHE_COUNTER_SAVE_VIDEO_5_TIMES, 0);
    }
}

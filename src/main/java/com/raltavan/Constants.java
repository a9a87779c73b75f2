/*
 * Shared string keys for bundles and preferences; the four SHARE_PREFS_SKIP_ values are the
 * preference keys that MoreDialog reads and writes to remember whether each confirmation dialog
 * should be skipped.
 */
package com.raltavan;

public class Constants {

    public static final String BUNDLE_KEY_ADMOB_FULL = "ADMOB_FULL";

    public static final String BUNDLE_KEY_ADMOB_BANNER = "ADMOB_BANNER";

    public static final String BUNDLE_KEY_ADS_INFO = "ADS_INFO";

    public static final String SHARF_RELOAD_CHECK_UPDATE = "RELOAD_CHECK_UPDATE";

    public static final String DEFAULT_ID = "DEFAULT_ID";

    public static final String SHARF_RELOAD_MENU_LEFT = "RELOAD_MENU_LEFT";

    /**
     * Each SKIP key holds a boolean that reads as false when absent; MoreDialog clears the two
     * download keys after one skip but leaves the rate and more-app keys set once true.
     */
    public static final String SHARE_PREFS_SKIP_DOWNLOAD_APP_MENU_LEFT = "SKIP_DIALOG_DOWNLOAD_APP_MENU_LEFT";

    public static final String SHARE_PREFS_SKIP_DOWNLOAD_APP_HORIZONTAL = "SKIP_DIALOG_DOWNLOAD_APP_HORIZONTAL";

    public static final String SHARE_PREFS_SKIP_OPEN_RATE_APP = "SKIP_DIALOG_OPEN_RATE_APP";

    public static final String SHARE_PREFS_SKIP_OPEN_MORE_APP = "SKIP_DIALOG_OPEN_MORE_APP";

    public static final String SHARF_RELOAD_SUGGEST_APP = "RELOAD_SUGGEST_APP";

    public static final String SHARF_RELOAD_FULL_BANNER_APP = "RELOAD_FULL_BANNER_APP";

    public static final String SHARE_PREFS_MORE_APP="MORE_APP";

    public static final String SHARE_PREFS_MORE_FRAME="MORE_FRAME";

    public static final String KEY_RELOAD = "KEY_RELOAD";
}

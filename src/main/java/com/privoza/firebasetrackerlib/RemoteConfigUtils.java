package com.privoza.firebasetrackerlib;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * Cau hinh mac dinh cho Firebase Remote Config
 */
public class RemoteConfigUtils {

    /**
     * Thoi gian cache gia tri remote config (giay): 12 gio, mac dinh cua Firebase
     */
    public static final long DEFAULT_CACHING_EXPIRED = 43200;

    /**
     * Settings mac dinh: che do debug thi fetch lai ngay, con lai cache theo DEFAULT_CACHING_EXPIRED
     *
     * @param debuggable boolean false release, con lai la mode debug
     * @return FirebaseRemoteConfigSettings
     */
    public static FirebaseRemoteConfigSettings getRemoteConfigDefaultSetting(boolean debuggable) {
        return new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(debuggable ? 0 : DEFAULT_CACHING_EXPIRED)
                .build();
    }
}

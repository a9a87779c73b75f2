// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): there is no server here,
// so fetch() completes unsuccessfully and getLong answers from the defaults it was given
// (defaults from an XML resource are not read: no Context is given).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig sInstance;

    private final Map<String, Object> mDefaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /**
     * The settings are ignored; the task is already complete.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Replaces any earlier defaults. Values are kept as given and turned into text only when read.
     */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        mDefaults.clear();
        mDefaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        return Tasks.forResult(null);
    }

    /**
     * Fails at once whatever the interval, so callers always see an unsuccessful fetch and keep
     * the defaults.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forException(new IOException("Remote Config has no server to fetch from"));
    }

    /** Nothing was fetched, so nothing is activated. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public long getLong(String key) {
        Object value = mDefaults.get(key);
        // A key without a default gives 0. A default of 5 gives "5" and then 5L.
        return value == null ? 0L : Long.parseLong(value.toString());
    }
}

// Stand-in for Firebase Remote Config's settings (com.google.firebase:firebase-config): there is no server here,
// so the fetch interval has nothing to act on.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {

        /**
         * The interval is dropped, and build gives settings that hold nothing.
         */
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}

// Stand-in for Fabric (io.fabric.sdk.android:fabric): setting up its kits only goes to the log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    private static final String TAG = "Fabric";

    private final Kit[] mKits;

    private final boolean mDebuggable;

    private Fabric(Kit[] kits, boolean debuggable) {
        mKits = kits;
        mDebuggable = debuggable;
    }

    public static Fabric with(Fabric fabric) {
        Log.i(TAG, "kits " + Arrays.toString(fabric.mKits) + ", debuggable " + fabric.mDebuggable);
        return fabric;
    }

    public static class Builder {

        private Kit[] mKits = new Kit[0];

        private boolean mDebuggable;

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            mKits = kits;
            return this;
        }

        public Builder debuggable(boolean enabled) {
            mDebuggable = enabled;
            return this;
        }

        public Fabric build() {
            return new Fabric(mKits, mDebuggable);
        }
    }
}

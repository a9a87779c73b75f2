// Stand-in for Fabric (io.fabric.sdk.android:fabric): setting up its kits does nothing here.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Initialises no kits, unlike real Fabric.
     */
    public static Fabric with(Fabric fabric) {
        return fabric;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            return this;
        }

        public Builder debuggable(boolean enabled) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}

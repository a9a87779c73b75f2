// Stand-in for the Facebook Audience Network SDK (6.x API): internal test-mode settings (ignored).
package com.facebook.ads.internal.settings;

public class AdInternalSettings {
    private AdInternalSettings() {
    }

    /**
     * Both calls do nothing, so no test ads are ever enabled.
     */
    public static void setTestMode(boolean testMode) {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}

// Stand-in for the Facebook Audience Network SDK (6.x API): test and error-mode settings (ignored).
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    public enum TestAdType {
        IMG_16_9_LINK
    }

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    public static void setTestAdType(TestAdType testAdType) {
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode integrationErrorMode) {
    }
}

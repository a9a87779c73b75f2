// Stand-in for the Facebook Audience Network SDK (6.x API): load error; the stand-in ads only ever answer NO_FILL.
package com.facebook.ads;

/**
 * Only NO_FILL exists here; the SDK defines further errors, such as NETWORK_ERROR.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int mErrorCode;
    private final String mErrorMessage;

    private AdError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}

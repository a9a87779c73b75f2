/*
 * The result of loading an ad: loaded, or failed with an error message.
 */
package dg.facebook;

public interface OnFacebookAdvancedListener {
    void OnAdLoaded();

    void OnAdLoadFail(String messageError);
}

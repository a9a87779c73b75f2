/*
 * The two outcomes of an ad load: loaded, or failed with a message.
 */
package dg.admob;

public interface OnAppInstallListener {
    void OnAdLoaded();

    void OnAdLoadFail(String messageError);
}

/*
 * Callbacks reporting an ad load's success, or its failure with a message.
 */
package dg.admob;

public interface OnAppContentListener {
    void OnAdLoaded();
    void OnAdLoadFail(String messageError);
}

/*
 * Ad events: loaded (with its network), failed to load, and closed.
 */
package mylibsutil.myinterface;

public interface OnAdsListener {
    void OnLoaded(AdNetworks name);

    void OnLoadFail();

    void OnCloseAds();
}

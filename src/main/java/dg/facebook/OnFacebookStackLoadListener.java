/*
 * The two outcomes of a load, with no details on failure.
 */
package dg.facebook;

public interface OnFacebookStackLoadListener {
    void onLoaded();

    void onFailed();
}

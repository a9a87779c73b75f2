/*
 * A single callback for when a wait runs out of time.
 */
package dg.facebook;

public interface OnFacebookTimeOutListener {
    void OnTimeOut();
}

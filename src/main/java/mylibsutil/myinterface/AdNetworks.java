/*
 * The ad networks a loaded ad can come from.
 */
package mylibsutil.myinterface;

public enum AdNetworks {
    ADMOB, FACEBOOK
}

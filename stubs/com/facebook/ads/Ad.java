// Stand-in for the Facebook Audience Network SDK (6.x API): the ad type passed to listeners.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which has destroy and getPlacementId.
 */
public interface Ad {
}

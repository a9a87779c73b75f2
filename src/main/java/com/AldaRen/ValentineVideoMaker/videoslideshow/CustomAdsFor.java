/*
 * Ad-slot kinds for SetupAdManagerForCustomAdvanced.setCustomAdsFor; ALL covers the other three.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow;

public enum CustomAdsFor {
    PICK_IMAGE_DETAIL,
    PICK_IMAGE_STICKER,
    PICK_IMAGE_CATEGORY,
    ALL
}

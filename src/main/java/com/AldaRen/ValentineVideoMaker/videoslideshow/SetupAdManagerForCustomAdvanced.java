/*
 * Hands freshly inflated 100dp AdMob and Facebook native-ad views to the AdManager singleton for
 * the image-picker detail, picker category and sticker slots. setupCustomAds is the shorthand for
 * filling all three, while setCustomAdsFor fills only the kinds passed. Every slot gets a new view
 * from CustomLayoutAdvanced, so each call inflates the layouts again.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow;

import android.app.Activity;

import lib.bazookastudio.admanager.AdManager;

public class SetupAdManagerForCustomAdvanced {

    public static void setupCustomAds(Activity activity) {
        setCustomAdsFor(activity, CustomAdsFor.ALL);
    }

    public static void setCustomAdsFor(Activity activity, CustomAdsFor... cafs) {
        // A null array or no kinds at all means nothing is set.
        if (cafs == null || cafs.length == 0) {
            return;
        }
        // Kinds are handled in order; a null element makes the switch throw NullPointerException,
        // and a repeated kind inflates and sets its two views again.
        for (CustomAdsFor cafor : cafs) {
            switch (cafor) {
                case PICK_IMAGE_DETAIL:
                    AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Detail(
                            CustomLayoutAdvanced.getAdMobView100dp(activity)
                    );

                    AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Detail(
                            CustomLayoutAdvanced.getFacebookView100dp(activity)
                    );
                    break;
                case PICK_IMAGE_STICKER:

                    AdManager.getInstance().setAdViewAdMob100dpForSticker(
                            CustomLayoutAdvanced.getAdMobView100dp(activity)
                    );

                    AdManager.getInstance().setAdViewFacebook100dpForSticker(
                            CustomLayoutAdvanced.getFacebookView100dp(activity)
                    );
                    break;

                case PICK_IMAGE_CATEGORY:
                    AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Category(
                            CustomLayoutAdvanced.getAdMobView100dp(activity)
                    );

                    AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Category(
                            CustomLayoutAdvanced.getFacebookView100dp(activity)
                    );
                    break;
                // ALL makes the same six setter calls as the three single cases together, then
                // returns, so kinds after ALL are never reached: for (DETAIL, ALL, STICKER),
                // DETAIL is set twice and STICKER only through ALL.
                case ALL:

                    //PICK_IMAGE_DETAIL
                    AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Detail(
                            CustomLayoutAdvanced.getAdMobView100dp(activity)
                    );

                    AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Detail(
                            CustomLayoutAdvanced.getFacebookView100dp(activity)
                    );


                    // PICK_IMAGE_CATEGORY
                    AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Category(
                            CustomLayoutAdvanced.getAdMobView100dp(activity)
                    );

                    AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Category(
                            CustomLayoutAdvanced.getFacebookView100dp(activity)
                    );

                    //	PICK_IMAGE_STICKER
                    AdManager.getInstance().setAdViewAdMob100dpForSticker(
                            CustomLayoutAdvanced.getAdMobView100dp(activity)
                    );

                    AdManager.getInstance().setAdViewFacebook100dpForSticker(
                            CustomLayoutAdvanced.getFacebookView100dp(activity)
                    );

                    // Unlike the break in the other cases, this return ends the whole method, not
                    // just the switch.
                    return;
            }
        }

    }
}

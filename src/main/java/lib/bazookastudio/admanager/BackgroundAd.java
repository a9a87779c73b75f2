/*
 * Sets the background of an ad banner view by network: FACEBOOK gets a bordered drawable, other
 * networks get a generic banner drawable, or solid black when dark is requested.
 */
package lib.bazookastudio.admanager;

import android.graphics.Color;
import android.view.View;

import mylibsutil.myinterface.AdNetworks;

public class BackgroundAd {
    /**
     * Returns a drawable resource id, not a color.
     */
    public static int getBanner(AdNetworks adNetworks) {
        return adNetworks == AdNetworks.FACEBOOK ? R.drawable.border_facebook_ad_banner : R.drawable.bg_banner_ad;
    }

    /**
     * A null view is ignored rather than throwing.
     */
    public static void setBanner(View view, AdNetworks adNetworks) {
        if (view != null)
            view.setBackgroundResource(getBanner(adNetworks));
    }

    public static void setBanner(View view, AdNetworks adNetworks, boolean dark) {
        if (view != null) {
            if (dark) {
                if (adNetworks == AdNetworks.FACEBOOK)
                    view.setBackgroundResource(R.drawable.border_facebook_ad_banner);
                else
                    view.setBackgroundColor(Color.BLACK);
            } else setBanner(view, adNetworks);

        }
    }
}

// Stand-in for the Google Mobile Ads SDK (pre-v20 API): banner view, an empty view whose loads answer "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
    }
}

// Stand-in for the Google Mobile Ads SDK (pre-v20 API): native express view, an empty view whose loads answer "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}

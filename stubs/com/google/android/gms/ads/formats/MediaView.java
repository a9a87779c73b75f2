// Stand-in for the Google Mobile Ads SDK (pre-v20 API): media view of a native ad, an empty FrameLayout inflatable from XML.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    /**
     * Only the XML constructor exists; the SDK also has MediaView(Context).
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

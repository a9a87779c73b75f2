// Stand-in for the Facebook Audience Network SDK (6.x API): native ad container, an empty FrameLayout inflatable from XML.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    /**
     * Only the XML constructor exists; the SDK also has NativeAdLayout(Context).
     */
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the Facebook Audience Network SDK (6.x API): media/icon view of a native ad, an empty RelativeLayout
// (made in code or inflated from XML).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for UniversalVideoView (com.linsea:universalvideoview): a VideoView that takes a UniversalMediaController
// (the controller shows nothing here).
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the controller, unlike the library, which attaches it.
     */
    public void setMediaController(UniversalMediaController controller) {
    }
}

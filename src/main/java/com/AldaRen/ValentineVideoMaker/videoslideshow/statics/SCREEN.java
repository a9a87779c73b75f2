/*
 * Caches the display width in pixels. width stays 0 until init runs with an activity, and it is
 * overwritten on each later call.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.statics;

import android.app.Activity;
import android.util.DisplayMetrics;

public class SCREEN {

    public static int width;

    public static void init(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
    }
}

package com.AldaRen.ValentineVideoMaker.videoslideshow.utils;

import android.os.StrictMode;

public class ShareUtils {

    // Lets a file:// Uri be handed to another app without a FileUriExposedException
    public void disableExposure() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
}

package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.os.Bundle;

import com.AldaRen.ValentineVideoMaker.videoslideshow.R;

public class VideoSavedActivity extends BaseActivity {

    private static final String TAG = "VideoSavedActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_saved);
    }
}

/*
 * Shows one saved video. It reads the video's path and a back-to-home flag from the launching
 * Intent, shows the file name, and plays the video with a media controller. Below it, the videos
 * in the output folder appear in a horizontal row. Share sends the same path out through
 * ExtraUtils. Back either returns to the menu and clears the activities above it, or acts as a
 * normal back. Playback is stopped when the activity is destroyed.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.adapter.MyVideoAdapterInSaved;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.io.File;

import mylibsutil.util.ExtraUtils;

public class VideoSavedActivity extends BaseActivity {

    private UniversalVideoView mVideoView;
    private String mVideoPath;
    private boolean isBackHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_saved);
        // The extra must be present, because the File constructor on the next line throws
        // NullPointerException on a null path.
        mVideoPath = getIntent().getStringExtra(AppConst.BUNDLE_KEY_VIDEO_URL);
        // Defaults to false, so a launch without this extra gets the normal back behaviour.
        isBackHome = getIntent().getBooleanExtra(AppConst.BUNDLE_KEY_HOME, false);

        ((TextView) findViewById(R.id.text_saved_video_name)).setText(new File(mVideoPath).getName());
        findViewById(R.id.linear_saved_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.linear_saved_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExtraUtils.shareVideoViaIntent(VideoSavedActivity.this, mVideoPath, true);
            }
        });

        mVideoView = findViewById(R.id.video_view_saved);
        mVideoView.setMediaController((UniversalMediaController) findViewById(R.id.media_controller_saved));
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.start();

        RecyclerView recyclerView = findViewById(R.id.recycler_saved_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new MyVideoAdapterInSaved(this, AppConst.OUT_VIDEO_FOLDER));
    }

    @Override
    public void onBackPressed() {
        if (isBackHome) {
            Intent intent = new Intent(this, MenuActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MenuActivity in the task and removes
            // everything above it, instead of stacking a new menu on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the player started in onCreate so that playback does not outlive the screen.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}

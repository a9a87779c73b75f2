package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.ie.Action;
import com.AldaRen.ValentineVideoMaker.videoslideshow.ie.OnToolBoxListener;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class VideoEditorActivity extends BaseActivity implements OnToolBoxListener {

    private static final String TAG = "VideoEditorActivity";

    RelativeLayout rootHeader;
    FrameLayout rootVideo;
    LinearLayout containerToolBar;
    LinearLayout rootToolBar;
    FrameLayout containerFragment;
    LinearLayout themeFragment;
    LinearLayout musicFragment;
    LinearLayout effectFragment;
    ImageView buttonBack;
    LinearLayout layoutButtonSave;
    ImageView iconCheck;
    UniversalVideoView videoViewEditor;
    UniversalMediaController mMediaController;
    LinearLayout buttonTheme;
    LinearLayout buttonDuration;
    LinearLayout buttonMusic;
    LinearLayout buttonEffect;
    LinearLayout buttonEditor;
    View divideTheme;
    View divideDuration;
    View divideMusic;
    View divideEffect;
    View divideEditor;
    ImageView btnDuration;
    TextView textDuration;
    TextView textEditor;
    TextView textEffect;
    TextView textMusic;
    TextView textTheme;
    ImageView btnTheme;
    ImageView btnMusic;
    ImageView btnEffect;
    ImageView btnEditor;
    ImageView imageOverlayBorder;
    ImageView imageFilter;
    RelativeLayout layoutSeekBar;
    TextView txtAlpha;
    SeekBar seekBarAlpha;
    LinearLayout layoutAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
    }

    @Override
    public void onPassData(Action action, Object data) {
    }
}

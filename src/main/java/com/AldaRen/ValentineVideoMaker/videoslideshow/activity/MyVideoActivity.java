/*
 * Shows saved videos from the output folder in a vertical list, or an empty-state panel with a
 * 100dp advanced ad when there are none. The folder is created first, then the adapter is built
 * from it. showNoVideos tears down the adapter's ad and the list. onDestroy releases both the
 * adapter's ad and the empty-state ad, which is found by keyAdvanced.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.CustomLayoutAdvanced;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.adapter.MyVideoAdapter;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class MyVideoActivity extends BaseActivity {
	@BindView(R.id.text_action_bar_title_common)
	TextView textTitleBar;
	@BindView(R.id.recycler_list_video_saved)
	RecyclerView mRecyclerView;
	@BindView(R.id.linear_root_btn_back)
	LinearLayout rootBack;
	@BindView(R.id.linear_root_video_empty)
	LinearLayout rootEmptyVideo;
	@BindView(R.id.linear_ad_empty_video)
	LinearLayout layoutAd;

	private MyVideoAdapter mVideoAdapter;
	/**
	 * A per-instance key for the empty-state ad, built from the creation time plus a suffix. The
	 * same string creates the ad and destroys it in onDestroy.
	 */
	private String keyAdvanced = System.currentTimeMillis() + "1";

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MyVideoActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_video);
		ButterKnife.bind(this);
		textTitleBar.setText(R.string.menu_my_video);

		UtilLib.getInstance().setOnCustomTouchViewScale(rootBack, new OnCustomClickListener() {
			@Override
			public void OnCustomClick(View view, MotionEvent event) {
				finish();
			}
		});

		// Makes sure the folder exists before the adapter reads it.
		ExtraUtils.createFolder(AppConst.OUT_VIDEO_FOLDER);
		mVideoAdapter = new MyVideoAdapter(this, AppConst.OUT_VIDEO_FOLDER);
		// A zero count skips attaching the adapter and goes straight to the empty state.
		if (mVideoAdapter.getItemCount() != 0) {
			rootEmptyVideo.setVisibility(View.INVISIBLE);
			mRecyclerView.setAdapter(mVideoAdapter);
			mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		} else {
			showNoVideos();
		}
	}

	/**
	 * Public and null-safe on the adapter. It detaches the adapter before showing the empty panel
	 * and requesting the ad, whose callbacks do nothing.
	 */
	public void showNoVideos() {
		if (mVideoAdapter != null) mVideoAdapter.destroyAd();
		mRecyclerView.setAdapter(null);
		rootEmptyVideo.setVisibility(View.VISIBLE);

		AdManager.getInstance().createAdvancedAndAddView(this, layoutAd,
						CustomLayoutAdvanced.getAdMobView100dp(this),
						CustomLayoutAdvanced.getFacebookView100dp(this),
						AdSizeAdvanced.HEIGHT_100DP,
						new OnAdsListener() {
							@Override
							public void OnLoaded(AdNetworks adNetworks) {

							}

							@Override
							public void OnLoadFail() {

							}

							@Override
							public void OnCloseAds() {

							}
						}, keyAdvanced);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Both ads are released before super.onDestroy runs.
		if (mVideoAdapter != null) mVideoAdapter.destroyAd();
		AdManager.getInstance().destroy(keyAdvanced);
		super.onDestroy();
	}
}

/*
 * Connects MyVideoActivity's five view fields to views in its window and clears them on unbind.
 * ButterKnife.bind(this) in the activity resolves to the one-argument constructor, which searches
 * from the decor view.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ValentineVideoMaker.videoslideshow.R;

public class MyVideoActivity_ViewBinding implements Unbinder {
  private MyVideoActivity target;

  public MyVideoActivity_ViewBinding(MyVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or belongs to another type, so the layout must contain
   * all five views.
   */
  public MyVideoActivity_ViewBinding(MyVideoActivity target, View source) {
    this.target = target;

    target.textTitleBar = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title_common, "field 'textTitleBar'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list_video_saved, "field 'mRecyclerView'", RecyclerView.class);
    target.rootBack = Utils.findRequiredViewAsType(source, R.id.linear_root_btn_back, "field 'rootBack'", LinearLayout.class);
    target.rootEmptyVideo = Utils.findRequiredViewAsType(source, R.id.linear_root_video_empty, "field 'rootEmptyVideo'", LinearLayout.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.linear_ad_empty_video, "field 'layoutAd'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call already set target to null.
   */
  @Override
  public void unbind() {
    MyVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitleBar = null;
    target.mRecyclerView = null;
    target.rootBack = null;
    target.rootEmptyVideo = null;
    target.layoutAd = null;
  }
}

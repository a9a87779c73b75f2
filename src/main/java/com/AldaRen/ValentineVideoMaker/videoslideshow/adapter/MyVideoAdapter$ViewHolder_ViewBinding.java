/*
 * Connects each row view of MyVideoAdapter to the fields of its ViewHolder, and clears those
 * fields again. The constructor looks up every view by its resource id, checks its type and stores
 * it in the holder. unbind() sets all of those fields back to null. Calling unbind() a second time
 * throws.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ValentineVideoMaker.videoslideshow.R;

public class MyVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind() runs; null means the bindings are already cleared.
   */
  private MyVideoAdapter.ViewHolder target;

  @UiThread
  public MyVideoAdapter$ViewHolder_ViewBinding(MyVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row or the view is not of the
    // given class. The quoted field name is there only for that error message.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.text_save_video_name, "field 'txtName'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.text_save_video_duration, "field 'txtDuration'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.text_save_video_date, "field 'txtDate'", TextView.class);
    target.thumbVideo = Utils.findRequiredViewAsType(source, R.id.thumbVideo, "field 'thumbVideo'", ImageView.class);
    target.iconPlay = Utils.findRequiredViewAsType(source, R.id.iconPlay, "field 'iconPlay'", ImageView.class);
    target.bgClick = Utils.findRequiredViewAsType(source, R.id.bgClick, "field 'bgClick'", ImageView.class);
    target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.linear_button_delete, "field 'layoutDelete'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.image_delete_video, "field 'btnDelete'", ImageView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.text_video_share_now, "field 'btnShare'", TextView.class);
    target.layoutThumbVideo = Utils.findRequiredViewAsType(source, R.id.relative_video_thumb, "field 'layoutThumbVideo'", RelativeLayout.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layoutVideo, "field 'layoutVideo'", LinearLayout.class);
    // The line field is a plain View, so this call uses findRequiredView and needs no type check
    // or cast.
    target.line = Utils.findRequiredView(source, R.id.view_line_save_video, "field 'line'");
    target.iconDate = Utils.findRequiredViewAsType(source, R.id.image_icon_date, "field 'iconDate'", ImageView.class);
    target.iconDuration = Utils.findRequiredViewAsType(source, R.id.image_icon_duration, "field 'iconDuration'", ImageView.class);
    target.rootAds = Utils.findRequiredViewAsType(source, R.id.root_layout_ads, "field 'rootAds'", LinearLayout.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.linear_my_video_native_ads, "field 'layoutAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local first so it can be checked and the field cleared before the
    // holder's references are dropped.
    MyVideoAdapter.ViewHolder target = this.target;
    // A second unbind() ends up here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view that the constructor bound, so the holder no longer keeps the row's views
    // alive.
    target.txtName = null;
    target.txtDuration = null;
    target.txtDate = null;
    target.thumbVideo = null;
    target.iconPlay = null;
    target.bgClick = null;
    target.layoutDelete = null;
    target.btnDelete = null;
    target.btnShare = null;
    target.layoutThumbVideo = null;
    target.layoutVideo = null;
    target.line = null;
    target.iconDate = null;
    target.iconDuration = null;
    target.rootAds = null;
    target.layoutAds = null;
  }
}

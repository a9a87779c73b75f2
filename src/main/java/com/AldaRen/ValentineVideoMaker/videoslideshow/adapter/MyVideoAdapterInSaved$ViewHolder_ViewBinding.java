/*
 * Connects the row view of MyVideoAdapterInSaved to the four fields of its ViewHolder, looking
 * each one up by resource id and checking its type. unbind() sets those fields back to null and
 * throws if they were already cleared.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ValentineVideoMaker.videoslideshow.R;

public class MyVideoAdapterInSaved$ViewHolder_ViewBinding implements Unbinder {
  private MyVideoAdapterInSaved.ViewHolder target;

  @UiThread
  public MyVideoAdapterInSaved$ViewHolder_ViewBinding(MyVideoAdapterInSaved.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different class. The quoted name is
    // used only in that error message.
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.text_save_video_duration, "field 'txtDuration'", TextView.class);
    target.thumbVideo = Utils.findRequiredViewAsType(source, R.id.thumbVideo, "field 'thumbVideo'", ImageView.class);
    target.bgClick = Utils.findRequiredViewAsType(source, R.id.bgClick, "field 'bgClick'", ImageView.class);
    target.layoutThumbVideo = Utils.findRequiredViewAsType(source, R.id.linear_video_thumb, "field 'layoutThumbVideo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoAdapterInSaved.ViewHolder target = this.target;
    // A second unbind() throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDuration = null;
    target.thumbVideo = null;
    target.bgClick = null;
    target.layoutThumbVideo = null;
  }
}

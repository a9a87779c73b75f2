/*
 * Wires a MenuNative instance to the views under a given root. The constructor looks up each bound
 * id, checks its type and stores the view in the matching field; unbind clears those fields and
 * the target. ButterKnife.bind(this, view) in MenuNative reaches this class by name, so the ids
 * and field names here must match the @BindView declarations. Binding and unbinding form a
 * one-shot pair.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ValentineVideoMaker.videoslideshow.R;

public class MenuNative_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private MenuNative target;

  /**
   * If an id is missing from source or belongs to another view type, findRequiredViewAsType throws
   * and names the field from the quoted description. A layout missing any of these views therefore
   * fails at construction.
   */
  public MenuNative_ViewBinding(MenuNative target, View source) {
    this.target = target;

    // layoutPhoto must be a FrameLayout here. MenuNative's later cast to LinearLayout.LayoutParams
    // depends on its parent, not on this type.
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layoutPhoto, "field 'layoutPhoto'", FrameLayout.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_menu_ads, "field 'layoutAds'", LinearLayout.class);
    target.imageTop = Utils.findRequiredViewAsType(source, R.id.image_top, "field 'imageTop'", ImageView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btnMenu, "field 'btnMenu'", ImageView.class);
    target.btnCreateVideo = Utils.findRequiredViewAsType(source, R.id.btnCreateVideo, "field 'btnCreateVideo'", LinearLayout.class);
    target.icon_createvideo_menu_native = Utils.findRequiredViewAsType(source, R.id.icon_createvideo_menu_native, "field 'icon_createvideo_menu_native'", ImageView.class);
    target.text_createvideo_menu_native = Utils.findRequiredViewAsType(source, R.id.text_createvideo_menu_native, "field 'text_createvideo_menu_native'", ImageView.class);
    target.btnMyVideo = Utils.findRequiredViewAsType(source, R.id.btnMyVideo, "field 'btnMyVideo'", LinearLayout.class);
    target.icon_myvideo_menu_native = Utils.findRequiredViewAsType(source, R.id.icon_myvideo_menu_native, "field 'icon_myvideo_menu_native'", ImageView.class);
    target.text_myvideo_menu_native = Utils.findRequiredViewAsType(source, R.id.text_myvideo_menu_native, "field 'text_myvideo_menu_native'", ImageView.class);
    target.btnRateVideo = Utils.findRequiredViewAsType(source, R.id.btnRateVideo, "field 'btnRateVideo'", LinearLayout.class);
    target.icon_rate_menu_native = Utils.findRequiredViewAsType(source, R.id.icon_rate_menu_native, "field 'icon_rate_menu_native'", ImageView.class);
    target.text_rateus_menu_native = Utils.findRequiredViewAsType(source, R.id.text_rateus_menu_native, "field 'text_rateus_menu_native'", ImageView.class);
    target.btnPhotoEditorVideo = Utils.findRequiredViewAsType(source, R.id.btnPhotoEditorVideo, "field 'btnPhotoEditorVideo'", LinearLayout.class);
    target.icon_photoeditor_menu_native = Utils.findRequiredViewAsType(source, R.id.icon_photoeditor_menu_native, "field 'icon_photoeditor_menu_native'", ImageView.class);
    target.text_photoeditor_menu_native = Utils.findRequiredViewAsType(source, R.id.text_photoeditor_menu_native, "field 'text_photoeditor_menu_native'", ImageView.class);
    target.icon_ad = Utils.findRequiredViewAsType(source, R.id.icon_ad, "field 'icon_ad'", ImageView.class);
    target.txtPrivacy = Utils.findRequiredViewAsType(source, R.id.TxtPrivacy, "field 'txtPrivacy'", TextView.class);
  }

  /**
   * Clears every bound field so the target stops holding views. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    MenuNative target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated call fails at the check above instead of
    // running again.
    this.target = null;

    target.layoutPhoto = null;
    target.layoutAds = null;
    target.imageTop = null;
    target.btnMenu = null;
    target.btnCreateVideo = null;
    target.icon_createvideo_menu_native = null;
    target.text_createvideo_menu_native = null;
    target.btnMyVideo = null;
    target.icon_myvideo_menu_native = null;
    target.text_myvideo_menu_native = null;
    target.btnRateVideo = null;
    target.icon_rate_menu_native = null;
    target.text_rateus_menu_native = null;
    target.btnPhotoEditorVideo = null;
    target.icon_photoeditor_menu_native = null;
    target.text_photoeditor_menu_native = null;
    target.icon_ad = null;
    target.txtPrivacy = null;
  }
}

/*
 * Connects VideoEditorActivity's view fields to the views of a layout and routes clicks from seven
 * of those views to the activity's single onClick(View) method, using the ButterKnife binding API.
 * The constructor looks up every view by resource id, casts it into the matching activity field,
 * and attaches a debouncing click listener where a click is bound. The clickable views are also
 * kept in this object's own fields, so unbind can later detach their listeners. unbind then clears
 * the activity's fields and this object's fields, and it may run only once per binding.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

/**
 * Holds the state of one binding: the activity being bound and the clickable views whose listeners
 * must be removed when the binding is cleared.
 */
public class VideoEditorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and a second unbind call
   * reads that null as "already cleared".
   */
  private VideoEditorActivity target;

  /**
   * Each of these seven fields holds a view that received a click listener in the constructor;
   * unbind uses them to set the listener back to null and then drops the reference.
   */
  private View view2131689797;

  private View view2131689805;

  private View view2131689884;

  private View view2131689886;

  private View view2131689888;

  private View view2131689891;

  private View view2131689871;

  public VideoEditorActivity_ViewBinding(VideoEditorActivity target) {
    // Searches the whole window's decor view, so any view in the activity's content can be found
    // by id; the activity must already have its content view set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id throws an IllegalStateException that names the
   * field or method, and a view of the wrong class makes the cast throw, so the layout must match
   * these ids and types exactly.
   */
  public VideoEditorActivity_ViewBinding(final VideoEditorActivity target, View source) {
    this.target = target;

    // Reused as a scratch slot for each clickable view, so the same found view can be cast into
    // its field, stored for unbind and given a listener.
    View view;
    target.rootHeader = Utils.findRequiredViewAsType(source, R.id.root_header_video_editor, "field 'rootHeader'", RelativeLayout.class);
    target.rootVideo = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'rootVideo'", FrameLayout.class);
    target.containerToolBar = Utils.findRequiredViewAsType(source, R.id.container_tool_bar, "field 'containerToolBar'", LinearLayout.class);
    target.rootToolBar = Utils.findRequiredViewAsType(source, R.id.root_tool_bar, "field 'rootToolBar'", LinearLayout.class);
    target.containerFragment = Utils.findRequiredViewAsType(source, R.id.toolbox_container_fragment, "field 'containerFragment'", FrameLayout.class);
    target.themeFragment = Utils.findRequiredViewAsType(source, R.id.fragment_theme, "field 'themeFragment'", LinearLayout.class);
    target.musicFragment = Utils.findRequiredViewAsType(source, R.id.fragment_music_container, "field 'musicFragment'", LinearLayout.class);
    target.effectFragment = Utils.findRequiredViewAsType(source, R.id.fragment_effect, "field 'effectFragment'", LinearLayout.class);
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
    // Found as a plain View first, then cast, because the raw view is also stored below for
    // removing its listener; the description names both the field and the click method so a
    // failure message names both.
    view = Utils.findRequiredView(source, R.id.linear_button_save, "field 'layoutButtonSave' and method 'onClick'");
    target.layoutButtonSave = Utils.castView(view, R.id.linear_button_save, "field 'layoutButtonSave'", LinearLayout.class);
    view2131689797 = view;
    // DebouncingOnClickListener drops a click that comes in while an earlier click is still being
    // handled, which helps avoid double-triggering save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each bound click calls the same activity method, so onClick has to tell the buttons
        // apart by the id of the view it receives.
        target.onClick(p0);
      }
    });
    target.iconCheck = Utils.findRequiredViewAsType(source, R.id.image_button_save, "field 'iconCheck'", ImageView.class);
    target.videoViewEditor = Utils.findRequiredViewAsType(source, R.id.video_view_editor, "field 'videoViewEditor'", UniversalVideoView.class);
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mMediaController'", UniversalMediaController.class);
    // The theme, duration, music, effect and editor tool buttons repeat the save button's steps:
    // find, cast into a LinearLayout field, store for unbind, then attach a listener to the shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.button_tool_theme, "field 'buttonTheme' and method 'onClick'");
    target.buttonTheme = Utils.castView(view, R.id.button_tool_theme, "field 'buttonTheme'", LinearLayout.class);
    view2131689805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_tool_duration, "field 'buttonDuration' and method 'onClick'");
    target.buttonDuration = Utils.castView(view, R.id.button_tool_duration, "field 'buttonDuration'", LinearLayout.class);
    view2131689884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_tool_music, "field 'buttonMusic' and method 'onClick'");
    target.buttonMusic = Utils.castView(view, R.id.button_tool_music, "field 'buttonMusic'", LinearLayout.class);
    view2131689886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_tool_effect, "field 'buttonEffect' and method 'onClick'");
    target.buttonEffect = Utils.castView(view, R.id.button_tool_effect, "field 'buttonEffect'", LinearLayout.class);
    view2131689888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_tool_editor, "field 'buttonEditor' and method 'onClick'");
    target.buttonEditor = Utils.castView(view, R.id.button_tool_editor, "field 'buttonEditor'", LinearLayout.class);
    view2131689891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider views are bound as plain View with no cast, so any view class in the layout is
    // accepted for these ids.
    target.divideTheme = Utils.findRequiredView(source, R.id.view_divide_theme, "field 'divideTheme'");
    target.divideDuration = Utils.findRequiredView(source, R.id.view_divide_duration, "field 'divideDuration'");
    target.divideMusic = Utils.findRequiredView(source, R.id.view_divide_music, "field 'divideMusic'");
    target.divideEffect = Utils.findRequiredView(source, R.id.view_divide_effect, "field 'divideEffect'");
    target.divideEditor = Utils.findRequiredView(source, R.id.view_divide_editor, "field 'divideEditor'");
    target.btnDuration = Utils.findRequiredViewAsType(source, R.id.image_btn_duration, "field 'btnDuration'", ImageView.class);
    target.textDuration = Utils.findRequiredViewAsType(source, R.id.text_title_duration, "field 'textDuration'", TextView.class);
    target.textEditor = Utils.findRequiredViewAsType(source, R.id.text_title_editor, "field 'textEditor'", TextView.class);
    target.textEffect = Utils.findRequiredViewAsType(source, R.id.text_title_effect, "field 'textEffect'", TextView.class);
    target.textMusic = Utils.findRequiredViewAsType(source, R.id.text_title_music, "field 'textMusic'", TextView.class);
    target.textTheme = Utils.findRequiredViewAsType(source, R.id.text_title_theme, "field 'textTheme'", TextView.class);
    target.btnTheme = Utils.findRequiredViewAsType(source, R.id.image_btn_theme, "field 'btnTheme'", ImageView.class);
    target.btnMusic = Utils.findRequiredViewAsType(source, R.id.image_btn_music, "field 'btnMusic'", ImageView.class);
    target.btnEffect = Utils.findRequiredViewAsType(source, R.id.image_btn_effect, "field 'btnEffect'", ImageView.class);
    target.btnEditor = Utils.findRequiredViewAsType(source, R.id.image_btn_editor, "field 'btnEditor'", ImageView.class);
    target.imageOverlayBorder = Utils.findRequiredViewAsType(source, R.id.image_overlay_border, "field 'imageOverlayBorder'", ImageView.class);
    target.imageFilter = Utils.findRequiredViewAsType(source, R.id.image_filter, "field 'imageFilter'", ImageView.class);
    target.layoutSeekBar = Utils.findRequiredViewAsType(source, R.id.layoutSeekBar, "field 'layoutSeekBar'", RelativeLayout.class);
    target.txtAlpha = Utils.findRequiredViewAsType(source, R.id.txtAlpha, "field 'txtAlpha'", TextView.class);
    target.seekBarAlpha = Utils.findRequiredViewAsType(source, R.id.seekBarAlpha, "field 'seekBarAlpha'", SeekBar.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layoutAd, "field 'layoutAd'", LinearLayout.class);
    // This view gets a click listener but no activity field, so the activity reaches it only
    // through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.linear_top_video_back, "method 'onClick'");
    view2131689871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the binding; it must follow the constructor and may be called only once.
   */
  @Override
  public void unbind() {
    VideoEditorActivity target = this.target;
    // Guards against a second call, which would otherwise clear fields of an activity that no
    // longer belongs to this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a later call hits the guard above, even though the rest of the method
    // still works on the local copy.
    this.target = null;

    // Nulling the activity's view fields stops it from keeping the view tree reachable after
    // unbind; code in the activity that uses these fields afterwards will see null.
    target.rootHeader = null;
    target.rootVideo = null;
    target.containerToolBar = null;
    target.rootToolBar = null;
    target.containerFragment = null;
    target.themeFragment = null;
    target.musicFragment = null;
    target.effectFragment = null;
    target.buttonBack = null;
    target.layoutButtonSave = null;
    target.iconCheck = null;
    target.videoViewEditor = null;
    target.mMediaController = null;
    target.buttonTheme = null;
    target.buttonDuration = null;
    target.buttonMusic = null;
    target.buttonEffect = null;
    target.buttonEditor = null;
    target.divideTheme = null;
    target.divideDuration = null;
    target.divideMusic = null;
    target.divideEffect = null;
    target.divideEditor = null;
    target.btnDuration = null;
    target.textDuration = null;
    target.textEditor = null;
    target.textEffect = null;
    target.textMusic = null;
    target.textTheme = null;
    target.btnTheme = null;
    target.btnMusic = null;
    target.btnEffect = null;
    target.btnEditor = null;
    target.imageOverlayBorder = null;
    target.imageFilter = null;
    target.layoutSeekBar = null;
    target.txtAlpha = null;
    target.seekBarAlpha = null;
    target.layoutAd = null;

    // Each anonymous listener holds the final target parameter, so removing the listeners ends the
    // views' reference to the activity; the views are then dropped from this object as well.
    view2131689797.setOnClickListener(null);
    view2131689797 = null;
    view2131689805.setOnClickListener(null);
    view2131689805 = null;
    view2131689884.setOnClickListener(null);
    view2131689884 = null;
    view2131689886.setOnClickListener(null);
    view2131689886 = null;
    view2131689888.setOnClickListener(null);
    view2131689888 = null;
    view2131689891.setOnClickListener(null);
    view2131689891 = null;
    view2131689871.setOnClickListener(null);
    view2131689871 = null;
  }
}

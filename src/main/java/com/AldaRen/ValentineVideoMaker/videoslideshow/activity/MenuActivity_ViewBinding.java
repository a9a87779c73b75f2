/*
 * Fills MenuActivity's view fields from a layout by resource id and sets them back to null on
 * unbind. The first constructor uses the activity's decor view as the search root. The second
 * constructor takes any View, which allows a different root. findRequiredViewAsType fails when an
 * id is absent or its view has a different type, so the layout and the field types must stay in
 * step.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ValentineVideoMaker.videoslideshow.R;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    this.target = target;

    // Each lookup is paired with the field name it fills, so a failure names the field. For
    // example, the btnHome view fills btnStoreMenuLeft as a TextView.
    target.rootTitle = Utils.findRequiredViewAsType(source, R.id.root_title_bar, "field 'rootTitle'", RelativeLayout.class);
    target.txtAdLabel = Utils.findRequiredViewAsType(source, R.id.text_ad_top, "field 'txtAdLabel'", TextView.class);
    target.textTitleMenuLeft = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitleMenuLeft'", TextView.class);
    target.btnBackMenuLeft = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBackMenuLeft'", LinearLayout.class);
    target.btnStoreMenuLeft = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnStoreMenuLeft'", TextView.class);
    target.layoutMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutMenuLeft, "field 'layoutMenuLeft'", LinearLayout.class);
    target.layoutAdMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutAdMenuLeft, "field 'layoutAdMenuLeft'", LinearLayout.class);
    target.layoutScrollMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutScrollMenuLeft, "field 'layoutScrollMenuLeft'", ScrollView.class);
    target.txtMessageNetworkNotConnection = Utils.findRequiredViewAsType(source, R.id.txtMessageNetworkNotConnection, "field 'txtMessageNetworkNotConnection'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // A second unbind throws because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so that no later unbind can run against
    // the same activity.
    this.target = null;

    // Every field set in the constructor is cleared here. Views added to the constructor must also
    // be cleared in this list.
    target.rootTitle = null;
    target.txtAdLabel = null;
    target.textTitleMenuLeft = null;
    target.btnBackMenuLeft = null;
    target.btnStoreMenuLeft = null;
    target.layoutMenuLeft = null;
    target.layoutAdMenuLeft = null;
    target.layoutScrollMenuLeft = null;
    target.txtMessageNetworkNotConnection = null;
  }
}

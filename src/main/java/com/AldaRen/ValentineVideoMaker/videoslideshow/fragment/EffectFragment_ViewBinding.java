/*
 * Looks up the required RecyclerView by its id in the source view and assigns it to the target
 * fragment's field, throwing if the view is missing. unbind clears that field and the target
 * reference, so a second call throws IllegalStateException.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.ValentineVideoMaker.videoslideshow.R;

public class EffectFragment_ViewBinding implements Unbinder {
  private EffectFragment target;

  public EffectFragment_ViewBinding(EffectFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list_effect, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EffectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

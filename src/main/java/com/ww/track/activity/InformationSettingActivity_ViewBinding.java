/*
 * Binds the toolbar and recycler view fields of InformationSettingActivity by id from the given
 * root view, which defaults to the window's decor view. unbind nulls both fields once, and a
 * second call throws.
 */
package com.ww.track.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class InformationSettingActivity_ViewBinding implements Unbinder {
  private InformationSettingActivity target;

  @UiThread
  public InformationSettingActivity_ViewBinding(InformationSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationSettingActivity_ViewBinding(InformationSettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // A missing id, or a view that is not an LFRecyclerView, makes binding throw with a message
    // naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", LFRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}

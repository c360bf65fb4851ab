/*
 * Fills SwitchIconActivity's toolbar and recyclerView fields from a view tree and clears them
 * again on unbind. The single-argument constructor searches the activity window's decor view. Each
 * lookup uses ButterKnife's required-view helper, which fails when the id is absent or the view
 * has another type. unbind works once: it nulls the stored target and both fields, and a second
 * call throws.
 */
package com.ww.track.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;

public class SwitchIconActivity_ViewBinding implements Unbinder {
  private SwitchIconActivity target;

  @UiThread
  public SwitchIconActivity_ViewBinding(SwitchIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchIconActivity_ViewBinding(SwitchIconActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchIconActivity target = this.target;
    // The target is nulled on the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}

/*
 * Looks up the two views by id under a root view and stores them in QueryHistoryActivity's fields.
 * unbind clears them once.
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

/**
 * Binds the toolbar and the history list by id.
 */
public class QueryHistoryActivity_ViewBinding implements Unbinder {
  private QueryHistoryActivity target;

  @UiThread
  public QueryHistoryActivity_ViewBinding(QueryHistoryActivity target) {
    // The decor view is the search root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryHistoryActivity_ViewBinding(QueryHistoryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", LFRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryHistoryActivity target = this.target;
    // A second unbind call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}

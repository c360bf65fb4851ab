/*
 * Binds DeviceTypeSelectActivity's annotated view fields and its click handler to views found
 * under a root view, and undoes this in unbind. check_all, submit and ib_clear all route clicks to
 * moveToAdd through debouncing listeners, which drop clicks arriving too soon after another. Those
 * three views are kept in the view7f090585, view7f090dda and view7f0907d5 fields so unbind can
 * detach their listeners. unbind works once; a second call throws.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.ImgCenterEditText;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class DeviceTypeSelectActivity_ViewBinding implements Unbinder {
  private DeviceTypeSelectActivity target;

  private View view7f090585;

  private View view7f090dda;

  private View view7f0907d5;

  @UiThread
  public DeviceTypeSelectActivity_ViewBinding(DeviceTypeSelectActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceTypeSelectActivity_ViewBinding(final DeviceTypeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", LFRecyclerView.class);
    target.selectName = Utils.findRequiredViewAsType(source, R.id.selected_name, "field 'selectName'", TextView.class);
    // The description string is only used in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'moveToAdd'");
    target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", TextView.class);
    view7f090585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'moveToAdd'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view7f090dda = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_clear, "field 'clearView' and method 'moveToAdd'");
    // clearView is a plain View field, so no cast is needed.
    target.clearView = view;
    view7f0907d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'searchView'", ImgCenterEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTypeSelectActivity target = this.target;
    // target is cleared before the fields so that a second unbind fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.selectName = null;
    target.checkAll = null;
    target.submit = null;
    target.clearView = null;
    target.searchView = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners, which capture target.
    view7f090585.setOnClickListener(null);
    view7f090585 = null;
    view7f090dda.setOnClickListener(null);
    view7f090dda = null;
    view7f0907d5.setOnClickListener(null);
    view7f0907d5 = null;
  }
}

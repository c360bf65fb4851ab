/*
 * Binds the activity's toolbar and list fields to views found in its layout and clears them again;
 * the constructor must run before the fields are used, and unbind may run only once.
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

public class AlarmSettingActivity_ViewBinding implements Unbinder {
  private AlarmSettingActivity target;

  @UiThread
  public AlarmSettingActivity_ViewBinding(AlarmSettingActivity target) {
    // The window's decor view holds the whole layout, so both ids are searched there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmSettingActivity_ViewBinding(AlarmSettingActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCommonRv = Utils.findRequiredViewAsType(source, R.id.common_rv, "field 'mCommonRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind finds null and throws.
    this.target = null;

    target.mToolbar = null;
    target.mCommonRv = null;
  }
}

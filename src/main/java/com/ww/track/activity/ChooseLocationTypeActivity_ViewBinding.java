/*
 * Butter Knife binding that finds the required toolbar view and assigns it to
 * ChooseLocationTypeActivity.mToolbar; unbind clears it.
 */
package com.ww.track.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;

public class ChooseLocationTypeActivity_ViewBinding implements Unbinder {
  private ChooseLocationTypeActivity target;

  public ChooseLocationTypeActivity_ViewBinding(ChooseLocationTypeActivity target) {
    // With no source view given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseLocationTypeActivity_ViewBinding(ChooseLocationTypeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ChooseLocationTypeActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}

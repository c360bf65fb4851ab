/*
 * Binds MipushActivity's two spaced-text fields and two plain text fields to views found by id in
 * a source view, failing if any is missing or of the wrong type; the one-argument constructor
 * searches the window's decor view.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.TextViewSpace;

public class MipushActivity_ViewBinding implements Unbinder {
  private MipushActivity target;

  public MipushActivity_ViewBinding(MipushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MipushActivity_ViewBinding(MipushActivity target, View source) {
    this.target = target;

    target.chinaAppNameTv = Utils.findRequiredViewAsType(source, R.id.app_name_zh_tv, "field 'chinaAppNameTv'", TextViewSpace.class);
    target.chinaAppTipsTv = Utils.findRequiredViewAsType(source, R.id.app_tips_zh_tv, "field 'chinaAppTipsTv'", TextViewSpace.class);
    target.appNameTv = Utils.findRequiredViewAsType(source, R.id.app_name_tv, "field 'appNameTv'", TextView.class);
    target.appTipsTv = Utils.findRequiredViewAsType(source, R.id.app_tips_tv, "field 'appTipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MipushActivity target = this.target;
    // A second unbind throws; the first clears all four view fields and drops the activity
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chinaAppNameTv = null;
    target.chinaAppTipsTv = null;
    target.appNameTv = null;
    target.appTipsTv = null;
  }
}

/*
 * Connects DeviceAlarmSettingActivity's view fields to views in its layout, and clears them again.
 * The one-argument constructor searches the activity's window decor view. The two-argument one
 * looks up each id in the given source view, casts the view to the field's type and assigns it.
 * The quoted field description names the field in the error raised when a required id is missing.
 * unbind nulls every field and drops the target, so a second call throws.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.SwitchButton;

public class DeviceAlarmSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private DeviceAlarmSettingActivity target;

  @UiThread
  public DeviceAlarmSettingActivity_ViewBinding(DeviceAlarmSettingActivity target) {
    // Passing the decor view means the whole window content is searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceAlarmSettingActivity_ViewBinding(DeviceAlarmSettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.overSpeedBtn = Utils.findRequiredViewAsType(source, R.id.over_speed_btn, "field 'overSpeedBtn'", SwitchButton.class);
    target.doorOpenBtn = Utils.findRequiredViewAsType(source, R.id.door_open_btn, "field 'doorOpenBtn'", SwitchButton.class);
    target.doorCloseBtn = Utils.findRequiredViewAsType(source, R.id.door_close_btn, "field 'doorCloseBtn'", SwitchButton.class);
    target.electLayout = Utils.findRequiredView(source, R.id.elect_layout, "field 'electLayout'");
    target.areaLayout = Utils.findRequiredView(source, R.id.area_layout, "field 'areaLayout'");
    target.overSpeedLayout = Utils.findRequiredView(source, R.id.over_speed_layout, "field 'overSpeedLayout'");
    target.doorOpenLayout = Utils.findRequiredView(source, R.id.door_open_layout, "field 'doorOpenLayout'");
    target.doorCloseLayout = Utils.findRequiredView(source, R.id.door_close_layout, "field 'doorCloseLayout'");
    target.overSpeedTxt = Utils.findRequiredViewAsType(source, R.id.over_speed_txt, "field 'overSpeedTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAlarmSettingActivity target = this.target;
    // Stops a second unbind from running on cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.overSpeedBtn = null;
    target.doorOpenBtn = null;
    target.doorCloseBtn = null;
    target.electLayout = null;
    target.areaLayout = null;
    target.overSpeedLayout = null;
    target.doorOpenLayout = null;
    target.doorCloseLayout = null;
    target.overSpeedTxt = null;
  }
}

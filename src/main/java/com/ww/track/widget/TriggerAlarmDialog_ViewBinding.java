/*
 * Connects TriggerAlarmDialog to its inflated layout. Six views are looked up by id and type
 * straight into the dialog's fields, and the cancel and confirm buttons get click listeners that
 * forward to handleEvent. unbind clears those fields and listeners and can run only once.
 */
package com.ww.track.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;

public class TriggerAlarmDialog_ViewBinding implements Unbinder {
  private TriggerAlarmDialog target;

  private View view7f09055a;

  private View view7f090ddf;

  public TriggerAlarmDialog_ViewBinding(final TriggerAlarmDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or the view has another type, naming the
    // field in its message.
    target.alarmTypeGroup = Utils.findRequiredViewAsType(source, R.id.alarm_type_group, "field 'alarmTypeGroup'", RadioGroup.class);
    target.alarmType1 = Utils.findRequiredViewAsType(source, R.id.alarm_type_1, "field 'alarmType1'", RadioButton.class);
    target.alarmType2 = Utils.findRequiredViewAsType(source, R.id.alarm_type_2, "field 'alarmType2'", RadioButton.class);
    target.alarmType3 = Utils.findRequiredViewAsType(source, R.id.alarm_type_3, "field 'alarmType3'", RadioButton.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchButton'", SwitchButton.class);
    target.fenceNameEt = Utils.findRequiredViewAsType(source, R.id.fence_name_et, "field 'fenceNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancle_btn, "method 'handleEvent'");
    view7f09055a = view;
    // Debounced so that a quick double tap on cancel or confirm reaches handleEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'handleEvent'");
    view7f090ddf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TriggerAlarmDialog target = this.target;
    // A second unbind throws instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmTypeGroup = null;
    target.alarmType1 = null;
    target.alarmType2 = null;
    target.alarmType3 = null;
    target.switchButton = null;
    target.fenceNameEt = null;

    // Only the two clickable views are kept, since they are the only ones whose listeners need
    // removing.
    view7f09055a.setOnClickListener(null);
    view7f09055a = null;
    view7f090ddf.setOnClickListener(null);
    view7f090ddf = null;
  }
}

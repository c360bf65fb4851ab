/*
 * Fills the dialog's fourteen bound view fields by looking up each id under a source view, and
 * sets them to null again on unbind. Each lookup throws, naming the field, if the id is missing or
 * the view has another type. The one-argument constructor uses the dialog window's decor view as
 * the source, while init passes the inflated root through ButterKnife.bind. unbind works once; a
 * second call throws.
 */
package com.ww.track.widget;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;

public class ReplayBottomTimeSetDialog_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fields. It becomes null afterwards, which marks this binding as
   * used up.
   */
  private ReplayBottomTimeSetDialog target;

  public ReplayBottomTimeSetDialog_ViewBinding(ReplayBottomTimeSetDialog target) {
    // The decor view holds the content set by setContentView, so the same ids resolve here.
    this(target, target.getWindow().getDecorView());
  }

  public ReplayBottomTimeSetDialog_ViewBinding(ReplayBottomTimeSetDialog target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type, and the quoted name appears in the exception
    // if the lookup fails.
    target.rg_replay_shortcut_choice = Utils.findRequiredViewAsType(source, R.id.rg_replay_shortcut_choice, "field 'rg_replay_shortcut_choice'", RadioGroup.class);
    target.rb_week = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'rb_week'", RadioButton.class);
    target.rb_yesterday = Utils.findRequiredViewAsType(source, R.id.rb_yesterday, "field 'rb_yesterday'", RadioButton.class);
    target.rb_today = Utils.findRequiredViewAsType(source, R.id.rb_today, "field 'rb_today'", RadioButton.class);
    target.rb_near_hour = Utils.findRequiredViewAsType(source, R.id.rb_near_hour, "field 'rb_near_hour'", RadioButton.class);
    target.rl_start_time_item = Utils.findRequiredViewAsType(source, R.id.rl_start_time_item, "field 'rl_start_time_item'", RelativeLayout.class);
    target.tv_replay_start_time = Utils.findRequiredViewAsType(source, R.id.tv_replay_start_time, "field 'tv_replay_start_time'", TextView.class);
    target.rl_end_time_item = Utils.findRequiredViewAsType(source, R.id.rl_end_time_item, "field 'rl_end_time_item'", RelativeLayout.class);
    target.tv_replay_end_time = Utils.findRequiredViewAsType(source, R.id.tv_replay_end_time, "field 'tv_replay_end_time'", TextView.class);
    target.btn_replay_time_cancel = Utils.findRequiredViewAsType(source, R.id.btn_replay_time_cancel, "field 'btn_replay_time_cancel'", Button.class);
    target.btn_replay_time_confirm = Utils.findRequiredViewAsType(source, R.id.btn_replay_time_confirm, "field 'btn_replay_time_confirm'", Button.class);
    target.rl_location_type = Utils.findRequiredViewAsType(source, R.id.rl_location_type, "field 'rl_location_type'", RelativeLayout.class);
    target.tv_location_type = Utils.findRequiredViewAsType(source, R.id.tv_location_type, "field 'tv_location_type'", TextView.class);
    target.tv_location_type_code = Utils.findRequiredViewAsType(source, R.id.tv_location_type_code, "field 'tv_location_type_code'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplayBottomTimeSetDialog target = this.target;
    // A repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any dialog method that touches these fields throws NullPointerException.
    target.rg_replay_shortcut_choice = null;
    target.rb_week = null;
    target.rb_yesterday = null;
    target.rb_today = null;
    target.rb_near_hour = null;
    target.rl_start_time_item = null;
    target.tv_replay_start_time = null;
    target.rl_end_time_item = null;
    target.tv_replay_end_time = null;
    target.btn_replay_time_cancel = null;
    target.btn_replay_time_confirm = null;
    target.rl_location_type = null;
    target.tv_location_type = null;
    target.tv_location_type_code = null;
  }
}

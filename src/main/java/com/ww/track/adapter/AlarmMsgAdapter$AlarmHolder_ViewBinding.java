/*
 * Connects the view fields of an alarm-list row holder to the matching views in the row layout,
 * and releases those references later. The holder's constructor calls ButterKnife.bind, which
 * finds this class by the holder's class name with "_ViewBinding" appended and runs its
 * constructor. unbind() nulls the same seven fields and may run only once.
 */
package com.ww.track.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;

public class AlarmMsgAdapter$AlarmHolder_ViewBinding implements Unbinder {
  private AlarmMsgAdapter.AlarmHolder target;

  public AlarmMsgAdapter$AlarmHolder_ViewBinding(AlarmMsgAdapter.AlarmHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from the row or the view
    // has another type, so the layout must contain all seven ids.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.loactionTv = Utils.findRequiredViewAsType(source, R.id.loaction_tv, "field 'loactionTv'", TextView.class);
    target.contentKeyTv = Utils.findRequiredViewAsType(source, R.id.content_key_tv, "field 'contentKeyTv'", TextView.class);
    target.fenceNameLL = Utils.findRequiredViewAsType(source, R.id.fence_name_ll, "field 'fenceNameLL'", LinearLayout.class);
    target.fenceNameTv = Utils.findRequiredViewAsType(source, R.id.fence_name_tv, "field 'fenceNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AlarmMsgAdapter.AlarmHolder target = this.target;
    // The cleared target doubles as the marker for a second call, which throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.loactionTv = null;
    target.contentKeyTv = null;
    target.fenceNameLL = null;
    target.fenceNameTv = null;
  }
}

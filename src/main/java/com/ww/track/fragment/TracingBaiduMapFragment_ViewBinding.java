/*
 * Connects TracingBaiduMapFragment's annotated fields to views in its layout. The constructor
 * looks up five required views by id in the given root and casts each to its field's type. unbind
 * sets those fields back to null.
 */
package com.ww.track.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;

public class TracingBaiduMapFragment_ViewBinding implements Unbinder {
  private TracingBaiduMapFragment target;

  public TracingBaiduMapFragment_ViewBinding(TracingBaiduMapFragment target, View source) {
    this.target = target;

    target.ib_trace_location = Utils.findRequiredViewAsType(source, R.id.ib_trace_location, "field 'ib_trace_location'", ImageButton.class);
    target.tv_trace_status = Utils.findRequiredViewAsType(source, R.id.tv_trace_status, "field 'tv_trace_status'", TextView.class);
    target.tv_trace_distance = Utils.findRequiredViewAsType(source, R.id.tv_trace_distance, "field 'tv_trace_distance'", TextView.class);
    target.tv_trace_address = Utils.findRequiredViewAsType(source, R.id.tv_trace_address, "field 'tv_trace_address'", TextView.class);
    target.tv_trace_time = Utils.findRequiredViewAsType(source, R.id.tv_trace_time, "field 'tv_trace_time'", TextView.class);
  }

  @Override
  public void unbind() {
    TracingBaiduMapFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_trace_location = null;
    target.tv_trace_status = null;
    target.tv_trace_distance = null;
    target.tv_trace_address = null;
    target.tv_trace_time = null;
  }
}

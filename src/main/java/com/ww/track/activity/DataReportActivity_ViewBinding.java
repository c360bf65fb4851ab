/*
 * Connects DataReportActivity's annotated fields to views found under a given root and sends
 * clicks on date, type and send to its click method. The one-argument constructor uses the
 * activity's decor view as the root. unbind works once: it nulls the fields and removes the three
 * click listeners, and a second call throws IllegalStateException.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class DataReportActivity_ViewBinding implements Unbinder {
  private DataReportActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners; send has no field in the
   * activity, so it is held only here.
   */
  private View view7f09061b;

  private View view7f090fb2;

  private View view7f090d2b;

  public DataReportActivity_ViewBinding(DataReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataReportActivity_ViewBinding(final DataReportActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when a view is missing or of
    // the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", LFRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'click'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    view7f09061b = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'click'");
    target.type = Utils.castView(view, R.id.type, "field 'type'", TextView.class);
    view7f090fb2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.total_mileage = Utils.findRequiredViewAsType(source, R.id.total_mileage, "field 'total_mileage'", TextView.class);
    target.total_during = Utils.findRequiredViewAsType(source, R.id.total_during, "field 'total_during'", TextView.class);
    target.over_speed = Utils.findRequiredViewAsType(source, R.id.over_speed, "field 'over_speed'", TextView.class);
    target.stay_mileage = Utils.findRequiredViewAsType(source, R.id.stay_mileage, "field 'stay_mileage'", TextView.class);
    target.acc_on_during = Utils.findRequiredViewAsType(source, R.id.acc_on_during, "field 'acc_on_during'", TextView.class);
    target.acc_off_during = Utils.findRequiredViewAsType(source, R.id.acc_off_during, "field 'acc_off_during'", TextView.class);
    target.layoutTotal = Utils.findRequiredView(source, R.id.layout_total, "field 'layoutTotal'");
    // send is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.send, "method 'click'");
    view7f090d2b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DataReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.date = null;
    target.type = null;
    target.total_mileage = null;
    target.total_during = null;
    target.over_speed = null;
    target.stay_mileage = null;
    target.acc_on_during = null;
    target.acc_off_during = null;
    target.layoutTotal = null;

    // Removing the listeners drops the views' references to the activity after unbinding.
    view7f09061b.setOnClickListener(null);
    view7f09061b = null;
    view7f090fb2.setOnClickListener(null);
    view7f090fb2 = null;
    view7f090d2b.setOnClickListener(null);
    view7f090d2b = null;
  }
}

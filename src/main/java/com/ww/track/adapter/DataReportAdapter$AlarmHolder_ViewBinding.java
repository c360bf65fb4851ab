/*
 * Fills the twenty-two view fields of a data-report row holder from the row layout, and clears
 * them again on unbind. ButterKnife.bind in the holder's constructor finds this class from the
 * holder's class name with "_ViewBinding" appended, then calls its constructor with the holder and
 * the inflated row. The lookups assign the holder's package-private fields directly, so this class
 * must stay in the holder's package. unbind() is single-use: the target reference is cleared
 * first, so a second call finds null and throws.
 */
package com.ww.track.adapter;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;

public class DataReportAdapter$AlarmHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind() sets it to null, and that null is the marker that the
   * bindings were already cleared.
   */
  private DataReportAdapter.AlarmHolder target;

  public DataReportAdapter$AlarmHolder_ViewBinding(DataReportAdapter.AlarmHolder target,
      View source) {
    this.target = target;

    // The four table sections come first. The adapter toggles them by report type, so all four ids
    // must exist in the one row layout even though only one section is shown at a time. A missing
    // id or a wrong view type throws during construction with the quoted field name.
    target.layout_mile = Utils.findRequiredViewAsType(source, R.id.layout_mile, "field 'layout_mile'", TableLayout.class);
    target.layout_daily = Utils.findRequiredViewAsType(source, R.id.layout_daily, "field 'layout_daily'", TableLayout.class);
    target.layout_stay = Utils.findRequiredViewAsType(source, R.id.layout_stay, "field 'layout_stay'", TableLayout.class);
    target.layout_acc = Utils.findRequiredViewAsType(source, R.id.layout_acc, "field 'layout_acc'", TableLayout.class);
    // The eighteen TextViews follow, each bound the same way. The adapter writes every one of them
    // on each bind, whichever section is visible, so none can be left out of the layout.
    target.mile_date = Utils.findRequiredViewAsType(source, R.id.mile_date, "field 'mile_date'", TextView.class);
    target.mile_mile = Utils.findRequiredViewAsType(source, R.id.mile_mile, "field 'mile_mile'", TextView.class);
    target.mile_overspeed_num = Utils.findRequiredViewAsType(source, R.id.mile_overspeed_num, "field 'mile_overspeed_num'", TextView.class);
    target.mile_stay_num = Utils.findRequiredViewAsType(source, R.id.mile_stay_num, "field 'mile_stay_num'", TextView.class);
    target.location_time_daily = Utils.findRequiredViewAsType(source, R.id.location_time_daily, "field 'location_time_daily'", TextView.class);
    target.sign_time_daily = Utils.findRequiredViewAsType(source, R.id.sign_time_daily, "field 'sign_time_daily'", TextView.class);
    target.mile_daily = Utils.findRequiredViewAsType(source, R.id.mile_daily, "field 'mile_daily'", TextView.class);
    target.during_daily = Utils.findRequiredViewAsType(source, R.id.during_daily, "field 'during_daily'", TextView.class);
    target.acc_daily = Utils.findRequiredViewAsType(source, R.id.acc_daily, "field 'acc_daily'", TextView.class);
    target.address_daily = Utils.findRequiredViewAsType(source, R.id.address_daily, "field 'address_daily'", TextView.class);
    target.stay_start_time = Utils.findRequiredViewAsType(source, R.id.stay_start_time, "field 'stay_start_time'", TextView.class);
    target.stay_end_time = Utils.findRequiredViewAsType(source, R.id.stay_end_time, "field 'stay_end_time'", TextView.class);
    target.stay_during_time = Utils.findRequiredViewAsType(source, R.id.stay_during_time, "field 'stay_during_time'", TextView.class);
    target.stay_address = Utils.findRequiredViewAsType(source, R.id.stay_address, "field 'stay_address'", TextView.class);
    target.acc_status = Utils.findRequiredViewAsType(source, R.id.acc_status, "field 'acc_status'", TextView.class);
    target.acc_start_time = Utils.findRequiredViewAsType(source, R.id.acc_start_time, "field 'acc_start_time'", TextView.class);
    target.acc_end_time = Utils.findRequiredViewAsType(source, R.id.acc_end_time, "field 'acc_end_time'", TextView.class);
    target.acc_during = Utils.findRequiredViewAsType(source, R.id.acc_during, "field 'acc_during'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the holder after this binding has let it go.
    DataReportAdapter.AlarmHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be collected even if the holder object
    // itself stays reachable.
    target.layout_mile = null;
    target.layout_daily = null;
    target.layout_stay = null;
    target.layout_acc = null;
    target.mile_date = null;
    target.mile_mile = null;
    target.mile_overspeed_num = null;
    target.mile_stay_num = null;
    target.location_time_daily = null;
    target.sign_time_daily = null;
    target.mile_daily = null;
    target.during_daily = null;
    target.acc_daily = null;
    target.address_daily = null;
    target.stay_start_time = null;
    target.stay_end_time = null;
    target.stay_during_time = null;
    target.stay_address = null;
    target.acc_status = null;
    target.acc_start_time = null;
    target.acc_end_time = null;
    target.acc_during = null;
  }
}

/*
 * Binds the views of a DeviceDetailGoogleFragment layout to the fragment's fields and sends their
 * clicks to the fragment. It follows the same pattern as DeviceDetailFragment_ViewBinding: the
 * constructor finds each view by id inside the root view, stores it on the fragment, and for each
 * clickable view installs a debouncing listener that calls deviceClick. It also keeps that view in
 * a private field. unbind later clears the fragment's fields, detaches those listeners and forgets
 * the views. It differs in its field set: there is no MapView field, while the location and
 * traffic buttons are kept as ImageView fields as well as click targets.
 */
package com.ww.track.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ww.track.R;

/**
 * The fragment reference lives only from construction to unbind; once it is null, the bindings
 * count as cleared.
 */
public class DeviceDetailGoogleFragment_ViewBinding implements Unbinder {
  private DeviceDetailGoogleFragment target;

  /**
   * Each private View records one view that received a listener, so unbind can reach every
   * listener it installed whether or not the fragment has a field for that view.
   */
  private View deviceLocationView;

  private View deviceAlarmView;

  private View deviceSettingView;

  private View deviceTrafficView;

  private View modifyTitleView;

  private View dataSignTimeView;

  private View dataLocationTimeView;

  private View deviceSatelliteView;

  private View deviceNavView;

  private View deviceTrackView;

  private View devicePlaybackView;

  private View deviceMileageView;

  private View devicePanoramaView;

  private View refreshView;

  private View deviceNameCopyView;

  private View instView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes Utils throw
   * IllegalStateException, with the quoted description naming the field or method. The constructor
   * stops at that point, leaving the fields bound earlier already assigned.
   */
  public DeviceDetailGoogleFragment_ViewBinding(final DeviceDetailGoogleFragment target,
      View source) {
    this.target = target;

    View view;
    // The toolbar is stored without a listener. Because this fragment has no mapView field, the
    // layout does not need to contain a MapView for binding to succeed.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The location button is both a stored ImageView field and a click target here. In
    // DeviceDetailFragment_ViewBinding the same id only gets a click listener.
    view = Utils.findRequiredView(source, R.id.device_location_iv, "field 'locationIv' and method 'deviceClick'");
    target.locationIv = Utils.castView(view, R.id.device_location_iv, "field 'locationIv'", ImageView.class);
    deviceLocationView = view;
    // This listener and every one after it pass the clicked view to the same deviceClick method,
    // which must branch on that view. Debouncing drops repeat taps that arrive before clicks are
    // re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'deviceNameTv'", TextView.class);
    target.deviceStatusTimeTv = Utils.findRequiredViewAsType(source, R.id.device_status_time_tv, "field 'deviceStatusTimeTv'", TextView.class);
    target.deviceLocationTv = Utils.findRequiredViewAsType(source, R.id.device_location_tv, "field 'deviceLocationTv'", TextView.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", FlexboxLayout.class);
    target.settingLayoutBottom = Utils.findRequiredViewAsType(source, R.id.setting_layout_bottom, "field 'settingLayoutBottom'", FlexboxLayout.class);
    // The alarm and setting rows are cast to RelativeLayout. If the layout uses another view class
    // under these ids, construction fails here.
    view = Utils.findRequiredView(source, R.id.device_alarm, "field 'deviceAlarmRl' and method 'deviceClick'");
    target.deviceAlarmRl = Utils.castView(view, R.id.device_alarm, "field 'deviceAlarmRl'", RelativeLayout.class);
    deviceAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_setting, "field 'deviceSettingRl' and method 'deviceClick'");
    target.deviceSettingRl = Utils.castView(view, R.id.device_setting, "field 'deviceSettingRl'", RelativeLayout.class);
    deviceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    // These labels are plain display fields with no listeners, so nothing about them needs undoing
    // in unbind beyond nulling the fields.
    target.deviceRecordNameTv = Utils.findRequiredViewAsType(source, R.id.device_record_name_tv, "field 'deviceRecordNameTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.deviceMileageTv = Utils.findRequiredViewAsType(source, R.id.device_mileage_tv, "field 'deviceMileageTv'", TextView.class);
    target.deviceCodeTv = Utils.findRequiredViewAsType(source, R.id.device_code_tv, "field 'deviceCodeTv'", TextView.class);
    target.deviceModeTv = Utils.findRequiredViewAsType(source, R.id.device_mode_tv, "field 'deviceModeTv'", TextView.class);
    target.deviceOwnerTv = Utils.findRequiredViewAsType(source, R.id.device_active_owner_tv, "field 'deviceOwnerTv'", TextView.class);
    target.deviceActiveTimeTv = Utils.findRequiredViewAsType(source, R.id.device_active_time_tv, "field 'deviceActiveTimeTv'", TextView.class);
    target.deviceExpireTimeTv = Utils.findRequiredViewAsType(source, R.id.device_expire_time_tv, "field 'deviceExpireTimeTv'", TextView.class);
    // The traffic button is exposed to the fragment as deviceTrafficIv, unlike in the other
    // binding, where it only receives a listener.
    view = Utils.findRequiredView(source, R.id.device_traffic_iv, "field 'deviceTrafficIv' and method 'deviceClick'");
    target.deviceTrafficIv = Utils.castView(view, R.id.device_traffic_iv, "field 'deviceTrafficIv'", ImageView.class);
    deviceTrafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    // modify_title_iv is kept as an uncast View, so the id may point at any view type.
    view = Utils.findRequiredView(source, R.id.modify_title_iv, "field 'modify_title_iv' and method 'deviceClick'");
    target.modify_title_iv = view;
    modifyTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_sign_time, "field 'dataSignTime' and method 'deviceClick'");
    target.dataSignTime = Utils.castView(view, R.id.data_sign_time, "field 'dataSignTime'", TextView.class);
    dataSignTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_location_time, "field 'dataLocationTime' and method 'deviceClick'");
    target.dataLocationTime = Utils.castView(view, R.id.data_location_time, "field 'dataLocationTime'", TextView.class);
    dataLocationTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    // The device type label and vehicle image are stored after the clickable time labels; their
    // position in the sequence only matters for which lookup fails first.
    target.dataDeviceType = Utils.findRequiredViewAsType(source, R.id.data_device_type, "field 'dataDeviceType'", TextView.class);
    target.vehicleImg = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'vehicleImg'", ImageView.class);
    // The remaining views are click-only. The private field is the sole reference held to them,
    // and unbind uses it to detach the listener.
    view = Utils.findRequiredView(source, R.id.device_satellite_iv, "method 'deviceClick'");
    deviceSatelliteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_nav_iv, "method 'deviceClick'");
    deviceNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_track, "method 'deviceClick'");
    deviceTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_playback, "method 'deviceClick'");
    devicePlaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_mileage, "method 'deviceClick'");
    deviceMileageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_panorama_iv, "method 'deviceClick'");
    devicePanoramaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_iv, "method 'deviceClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_name_copy, "method 'deviceClick'");
    deviceNameCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.inst_iv, "method 'deviceClick'");
    instView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because this.target is cleared before any field
   * work.
   */
  @Override
  public void unbind() {
    DeviceDetailGoogleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled in the same set the constructor assigned, including
    // locationIv and deviceTrafficIv, so no binding-owned view stays reachable through the
    // fragment.
    target.mToolbar = null;
    target.locationIv = null;
    target.deviceNameTv = null;
    target.deviceStatusTimeTv = null;
    target.deviceLocationTv = null;
    target.settingLayout = null;
    target.settingLayoutBottom = null;
    target.deviceAlarmRl = null;
    target.deviceSettingRl = null;
    target.deviceRecordNameTv = null;
    target.userNameTv = null;
    target.deviceMileageTv = null;
    target.deviceCodeTv = null;
    target.deviceModeTv = null;
    target.deviceOwnerTv = null;
    target.deviceActiveTimeTv = null;
    target.deviceExpireTimeTv = null;
    target.deviceTrafficIv = null;
    target.modify_title_iv = null;
    target.dataSignTime = null;
    target.dataLocationTime = null;
    target.dataDeviceType = null;
    target.vehicleImg = null;

    // Each listener is removed before its field is cleared, because the anonymous listener holds
    // the fragment and a surviving view would otherwise keep sending clicks to it.
    deviceLocationView.setOnClickListener(null);
    deviceLocationView = null;
    deviceAlarmView.setOnClickListener(null);
    deviceAlarmView = null;
    deviceSettingView.setOnClickListener(null);
    deviceSettingView = null;
    deviceTrafficView.setOnClickListener(null);
    deviceTrafficView = null;
    modifyTitleView.setOnClickListener(null);
    modifyTitleView = null;
    dataSignTimeView.setOnClickListener(null);
    dataSignTimeView = null;
    dataLocationTimeView.setOnClickListener(null);
    dataLocationTimeView = null;
    deviceSatelliteView.setOnClickListener(null);
    deviceSatelliteView = null;
    deviceNavView.setOnClickListener(null);
    deviceNavView = null;
    deviceTrackView.setOnClickListener(null);
    deviceTrackView = null;
    devicePlaybackView.setOnClickListener(null);
    devicePlaybackView = null;
    deviceMileageView.setOnClickListener(null);
    deviceMileageView = null;
    devicePanoramaView.setOnClickListener(null);
    devicePanoramaView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    deviceNameCopyView.setOnClickListener(null);
    deviceNameCopyView = null;
    instView.setOnClickListener(null);
    instView = null;
  }
}

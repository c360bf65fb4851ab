/*
 * Binds the views of a DeviceDetailFragment layout to the fragment's fields and sends their clicks
 * to the fragment. The constructor looks up each view by resource id inside the given root view
 * and assigns it to a field on the fragment. For each clickable view it also installs a debouncing
 * listener that forwards to deviceClick, and keeps its own reference to that view. unbind undoes
 * this once: it clears the fragment's fields, detaches every listener it installed and drops its
 * references. The constructor must therefore run first, and unbind may run at most once.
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

import com.baidu.mapapi.map.MapView;
import com.google.android.flexbox.FlexboxLayout;
import com.ww.track.R;

/**
 * The fragment is held only between construction and unbind, and a null target is the marker that
 * unbind has already run.
 */
public class DeviceDetailFragment_ViewBinding implements Unbinder {
  private DeviceDetailFragment target;

  /**
   * Each private View field mirrors one clickable view so unbind can remove its listener, even for
   * views the fragment has no field of its own for, such as the traffic, refresh or copy buttons.
   */
  private View deviceAlarmView;

  private View deviceSettingView;

  private View modifyTitleView;

  private View dataSignTimeView;

  private View dataLocationTimeView;

  private View deviceTrafficView;

  private View deviceSatelliteView;

  private View deviceLocationView;

  private View deviceNavView;

  private View deviceTrackView;

  private View devicePlaybackView;

  private View deviceMileageView;

  private View devicePanoramaView;

  private View refreshView;

  private View deviceNameCopyView;

  private View instView;

  /**
   * Every lookup is required: Utils throws IllegalStateException when an id is missing from source
   * or the view is not of the requested class, and the quoted description text names the field or
   * method in that message. Construction stops at the first bad view, leaving the fields bound
   * before it already set on target.
   */
  public DeviceDetailFragment_ViewBinding(final DeviceDetailFragment target, View source) {
    this.target = target;

    // Reused for every clickable view, because the same instance must both fill the fragment field
    // and receive the listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'deviceNameTv'", TextView.class);
    target.deviceStatusTimeTv = Utils.findRequiredViewAsType(source, R.id.device_status_time_tv, "field 'deviceStatusTimeTv'", TextView.class);
    target.deviceLocationTv = Utils.findRequiredViewAsType(source, R.id.device_location_tv, "field 'deviceLocationTv'", TextView.class);
    // The view is found once as a plain View and then cast separately, so a single lookup serves
    // both deviceAlarmRl and the click listener.
    view = Utils.findRequiredView(source, R.id.device_alarm, "field 'deviceAlarmRl' and method 'deviceClick'");
    target.deviceAlarmRl = Utils.castView(view, R.id.device_alarm, "field 'deviceAlarmRl'", RelativeLayout.class);
    deviceAlarmView = view;
    // Every listener in this constructor calls the same deviceClick with the clicked view, so
    // deviceClick has to tell the buttons apart by that view. The debouncing base class drops
    // repeat taps that arrive before it re-enables clicks.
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
    // The two FlexboxLayout containers are looked up without listeners and only stored for the
    // fragment to fill or show.
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", FlexboxLayout.class);
    target.settingLayoutBottom = Utils.findRequiredViewAsType(source, R.id.setting_layout_bottom, "field 'settingLayoutBottom'", FlexboxLayout.class);
    target.deviceRecordNameTv = Utils.findRequiredViewAsType(source, R.id.device_record_name_tv, "field 'deviceRecordNameTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.deviceMileageTv = Utils.findRequiredViewAsType(source, R.id.device_mileage_tv, "field 'deviceMileageTv'", TextView.class);
    target.deviceCodeTv = Utils.findRequiredViewAsType(source, R.id.device_code_tv, "field 'deviceCodeTv'", TextView.class);
    target.deviceModeTv = Utils.findRequiredViewAsType(source, R.id.device_mode_tv, "field 'deviceModeTv'", TextView.class);
    target.deviceOwnerTv = Utils.findRequiredViewAsType(source, R.id.device_active_owner_tv, "field 'deviceOwnerTv'", TextView.class);
    target.deviceActiveTimeTv = Utils.findRequiredViewAsType(source, R.id.device_active_time_tv, "field 'deviceActiveTimeTv'", TextView.class);
    target.deviceExpireTimeTv = Utils.findRequiredViewAsType(source, R.id.device_expire_time_tv, "field 'deviceExpireTimeTv'", TextView.class);
    target.vehicleImg = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'vehicleImg'", ImageView.class);
    // modify_title_iv is stored as a plain View with no cast, so any view type under this id is
    // accepted without a class check.
    view = Utils.findRequiredView(source, R.id.modify_title_iv, "field 'modify_title_iv' and method 'deviceClick'");
    target.modify_title_iv = view;
    modifyTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    // The two time labels are both displayed TextViews and click targets, so they get a field and
    // a listener like the alarm and setting rows.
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
    target.dataDeviceType = Utils.findRequiredViewAsType(source, R.id.data_device_type, "field 'dataDeviceType'", TextView.class);
    // From here on, the views only take clicks. The fragment keeps no field for them, so the
    // private field is the only reference this class uses to detach the listener later.
    view = Utils.findRequiredView(source, R.id.device_traffic_iv, "method 'deviceClick'");
    deviceTrafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_satellite_iv, "method 'deviceClick'");
    deviceSatelliteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deviceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_location_iv, "method 'deviceClick'");
    deviceLocationView = view;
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
   * A second call throws IllegalStateException, because the first call sets this.target to null
   * before clearing anything else.
   */
  @Override
  public void unbind() {
    DeviceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so the old view tree is no longer reachable through the
    // fragment. Fragment code that reads them after unbind gets null rather than a detached view.
    target.mToolbar = null;
    target.mapView = null;
    target.deviceNameTv = null;
    target.deviceStatusTimeTv = null;
    target.deviceLocationTv = null;
    target.deviceAlarmRl = null;
    target.deviceSettingRl = null;
    target.settingLayout = null;
    target.settingLayoutBottom = null;
    target.deviceRecordNameTv = null;
    target.userNameTv = null;
    target.deviceMileageTv = null;
    target.deviceCodeTv = null;
    target.deviceModeTv = null;
    target.deviceOwnerTv = null;
    target.deviceActiveTimeTv = null;
    target.deviceExpireTimeTv = null;
    target.vehicleImg = null;
    target.modify_title_iv = null;
    target.dataSignTime = null;
    target.dataLocationTime = null;
    target.dataDeviceType = null;

    // Each anonymous listener holds the fragment, so removing it stops a view that outlives the
    // binding from still calling deviceClick on it. The field is then nulled so this object holds
    // no view either.
    deviceAlarmView.setOnClickListener(null);
    deviceAlarmView = null;
    deviceSettingView.setOnClickListener(null);
    deviceSettingView = null;
    modifyTitleView.setOnClickListener(null);
    modifyTitleView = null;
    dataSignTimeView.setOnClickListener(null);
    dataSignTimeView = null;
    dataLocationTimeView.setOnClickListener(null);
    dataLocationTimeView = null;
    deviceTrafficView.setOnClickListener(null);
    deviceTrafficView = null;
    deviceSatelliteView.setOnClickListener(null);
    deviceSatelliteView = null;
    deviceLocationView.setOnClickListener(null);
    deviceLocationView = null;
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

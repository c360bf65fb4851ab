/*
 * Exposes the four views that have ids in the alarm-info map layout as final fields, and offers
 * static ways to get a binding for that layout. The inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which inflate
 * activity_alarm_info_map through inflateInternal. bind instead wraps a view that has already been
 * inflated. A concrete subclass supplies the found views to the constructor, and the fields never
 * change after that.
 */
package com.ww.track.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.ww.track.R;

public abstract class ActivityAlarmInfoMapBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deviceSatelliteIv;

  @NonNull
  public final ImageView deviceTrafficIv;

  @NonNull
  public final View deviveBottomInfo;

  @NonNull
  public final MapView mapView;

  protected ActivityAlarmInfoMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deviceSatelliteIv, ImageView deviceTrafficIv, View deviveBottomInfo,
      MapView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceSatelliteIv = deviceSatelliteIv;
    this.deviceTrafficIv = deviceTrafficIv;
    this.deviveBottomInfo = deviveBottomInfo;
    this.mapView = mapView;
  }

  @NonNull
  public static ActivityAlarmInfoMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlarmInfoMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the layout's root unattached, ready to be
    // handed to setContentView or added elsewhere by the caller.
    return ViewDataBinding.<ActivityAlarmInfoMapBinding>inflateInternal(inflater, R.layout.activity_alarm_info_map, null, false, component);
  }

  @NonNull
  public static ActivityAlarmInfoMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlarmInfoMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When a root is given, attachToRoot decides whether the inflated layout is added to it right
    // away or only uses its layout parameters.
    return ViewDataBinding.<ActivityAlarmInfoMapBinding>inflateInternal(inflater, R.layout.activity_alarm_info_map, root, attachToRoot, component);
  }

  public static ActivityAlarmInfoMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlarmInfoMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is done by this layout id, which is what makes the cast to this binding type line
    // up with the view's layout.
    return (ActivityAlarmInfoMapBinding)bind(component, view, R.layout.activity_alarm_info_map);
  }
}

/*
 * Controls one map view for the tracking and replay screens, with one shared object for each view
 * handed out by getInstance. The setters return this, so a screen can chain them. Once
 * initLocation or startLocation has built the location client, a fixed listener stores each good
 * fix in myPoint and then passes it to the screen's OnBaiduLocationListener. startRoutePlan can
 * draw the phone's marker and the line to the device only after a fix has arrived. After that,
 * setDevPoint redraws the line on every new device point. onContexDestroy stops locating and frees
 * the shared slot.
 */
package com.ww.track.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;

import java.util.Arrays;

/**
 * The Baidu map of the tracking and replay screens: its controls (map type, traffic, centre), the
 * phone's location and the line from the phone to the device. One per map view.
 */
public class BaiduMapMaster {

    /**
     * Called only for fixes that passed the failure check.
     */
    public interface OnBaiduLocationListener {
        void onSuccess(BDLocation location);
    }

    /**
     * The object of the last view asked for; a request for another view replaces it.
     */
    private static BaiduMapMaster instance;

    private final MapView mapView;
    private final BaiduMap baiduMap;
    private LocationClient locationClient;
    private OnBaiduLocationListener locationListener;
    /**
     * Null until setDevPoint or startRoutePlan gives it a point.
     */
    private LatLng devPoint;
    /**
     * The last good phone fix, null until the first one arrives.
     */
    private LatLng myPoint;
    private Marker myMarker;
    /**
     * Null until the first line is drawn; once it is set, setDevPoint redraws the line on each
     * call.
     */
    private Polyline routeLine;

    /**
     * One listener object, so registering and unregistering refer to the same listener.
     */
    private final BDLocationListener bdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A failed fix carries Double.MIN_VALUE.
            if (location == null || location.getLatitude() == Double.MIN_VALUE) {
                return;
            }
            // Stored before forwarding, so a listener that calls startRoutePlan already sees this
            // fix.
            myPoint = new LatLng(location.getLatitude(), location.getLongitude());
            if (locationListener != null) {
                locationListener.onSuccess(location);
            }
        }
    };

    private BaiduMapMaster(MapView mapView, BaiduMap baiduMap) {
        this.mapView = mapView;
        this.baiduMap = baiduMap;
    }

    public static BaiduMapMaster getInstance(MapView mapView, BaiduMap baiduMap) {
        // The comparison is by identity. For the same view, the existing object is returned with
        // its state and the baiduMap argument is ignored.
        if (instance == null || instance.mapView != mapView) {
            instance = new BaiduMapMaster(mapView, baiduMap);
        }
        return instance;
    }

    public BaiduMapMaster setMapUi() {
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // Zoom level 16 is set at once, without animation.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        return this;
    }

    /**
     * The night style while the system is in night mode.
     */
    public BaiduMapMaster setMapStyle(Context context) {
        mapView.setMapCustomStyleEnable(BaseActivity.getDarkModeStatus(context));
        return this;
    }

    public BaiduMapMaster setCenter(LatLng point) {
        if (point != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
        }
        return this;
    }

    /**
     * The button switches between the street and the satellite map; activated on satellite.
     */
    public BaiduMapMaster setMapTypeChange(final ImageButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean satellite = baiduMap.getMapType() != BaiduMap.MAP_TYPE_SATELLITE;
                baiduMap.setMapType(satellite ? BaiduMap.MAP_TYPE_SATELLITE : BaiduMap.MAP_TYPE_NORMAL);
                button.setActivated(satellite);
            }
        });
        return this;
    }

    /**
     * The button shows or hides traffic; activated while shown.
     */
    public BaiduMapMaster setTrafficChange(final ImageButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the map's current state on each tap, so the button follows the map even if
                // traffic was changed elsewhere.
                boolean traffic = !baiduMap.isTrafficEnabled();
                baiduMap.setTrafficEnabled(traffic);
                button.setActivated(traffic);
            }
        });
        return this;
    }

    /**
     * The button centres the map on the device (activated) or, tapped again, on the phone.
     */
    public BaiduMapMaster setCenterPointChange(final ImageButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a phone fix, every tap centres on the device. If devPoint is null,
                // setCenter does nothing, but the button still becomes activated.
                if (button.isActivated() && myPoint != null) {
                    setCenter(myPoint);
                    button.setActivated(false);
                } else {
                    setCenter(devPoint);
                    button.setActivated(true);
                }
            }
        });
        return this;
    }

    public BaiduMapMaster initLocation(Context context) {
        // The client and its listener are set up only once, so repeated calls do not register the
        // listener twice.
        if (locationClient == null) {
            locationClient = new LocationClient(context.getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setOpenGps(true);
            // One fix every 10 seconds.
            option.setScanSpan(10 * 1000);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(bdLocationListener);
        }
        return this;
    }

    public BaiduMapMaster startLocation(Context context) {
        // initLocation runs first, so the client is never null here; start is called on every
        // call.
        initLocation(context);
        locationClient.start();
        return this;
    }

    public void setOnBaiduLocationListener(OnBaiduLocationListener listener) {
        // Only one listener is kept; a new one replaces the old, and null stops forwarding.
        locationListener = listener;
    }

    public void setDevPoint(LatLng point) {
        devPoint = point;
        // Before the first line exists, the point is only stored. After that, each point redraws
        // the marker and line, but only once a phone fix exists.
        if (routeLine != null) {
            startRoutePlan(point);
        }
    }

    /**
     * The phone's marker and the line from the phone to the device, once the phone has a fix.
     */
    public void startRoutePlan(LatLng target) {
        // With no target or no fix, nothing is drawn and devPoint keeps its old value.
        if (target == null || myPoint == null) {
            return;
        }
        devPoint = target;
        if (myMarker == null || myMarker.isRemoved()) {
            myMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(myPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location)));
        } else {
            myMarker.setPosition(myPoint);
        }
        if (routeLine == null || routeLine.isRemoved()) {
            // The line is straight between the two points, not a road route.
            routeLine = (Polyline) baiduMap.addOverlay(new PolylineOptions().width(6)
                    .color(Color.parseColor("#3D93FB"))
                    .points(Arrays.asList(myPoint, target)));
        } else {
            // Moves both ends of the existing line instead of adding another one.
            routeLine.setPoints(Arrays.asList(myPoint, target));
        }
    }

    public void setCenterIfOutScreen(LatLng point) {
        MapStatus status = baiduMap.getMapStatus();
        // A null bound, for example before the map has been laid out, recentres anyway. A point
        // already inside the visible bound leaves the map still.
        if (status.bound == null || !status.bound.contains(point)) {
            setCenter(point);
        }
    }

    /**
     * The device's marker: its status image, turned by rotate degrees.
     */
    public Marker addVehicleMarker(int status, int iconType, LatLng point, int rotate) {
        return (Marker) baiduMap.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(VehicleIconUtils.getResIdForMap(status, iconType)))
                .anchor(0.5f, 0.5f)
                .rotate(rotate)
                .zIndex(10));
    }

    public Marker addNormalMarker(LatLng point, int resId) {
        return (Marker) baiduMap.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(resId)));
    }

    /**
     * The screen is gone: stops locating and forgets the map.
     */
    public void onContexDestroy() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(bdLocationListener);
            locationClient.stop();
        }
        // Clears the static slot only if it still holds this object, so an object made later for
        // another view survives.
        if (instance == this) {
            instance = null;
        }
    }
}

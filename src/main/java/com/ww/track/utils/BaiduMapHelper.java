/*
 * Wraps one map view and its map for a screen, passing settings, markers and centring straight to
 * the map. The phone's own marker is kept, so later positions move it instead of adding another. A
 * location client is built on the first startLocation and reused after that. Lifecycle calls go to
 * the view, and clear must come last because it destroys the view.
 */
package com.ww.track.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * One Baidu map of a screen: its settings, markers, the phone's location and the map's lifecycle.
 */
public class BaiduMapHelper {

    /**
     * Used for the permission check, the location service and the application context of the
     * location client.
     */
    private final Context context;
    private final MapView mapView;
    /**
     * Taken once from the view; every overlay and map status call goes through it.
     */
    private final BaiduMap baiduMap;
    /**
     * Null until the first startLocation, so its options are set only once.
     */
    private LocationClient locationClient;
    /**
     * Kept so the phone's position moves one marker rather than adding a new one.
     */
    private Marker myLocationMarker;

    public BaiduMapHelper(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
        this.baiduMap = mapView.getMap();
    }

    public MapView getMapView() {
        return mapView;
    }

    public BaiduMap getBaiduMap() {
        return baiduMap;
    }

    public void setMapZoom(float zoom) {
        // setMapStatus applies the zoom at once, without animation.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }

    public void showScaleControl(boolean show) {
        mapView.showScaleControl(show);
    }

    public void showZoomControls(boolean show) {
        mapView.showZoomControls(show);
    }

    public void setRotateGestures(boolean enabled) {
        baiduMap.getUiSettings().setRotateGesturesEnabled(enabled);
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(enabled);
    }

    public void setCenterPoint(double lat, double lng) {
        // A LatLng built from two doubles is never null, so the overload's check always passes
        // here.
        setCenterPoint(new LatLng(lat, lng));
    }

    public void setCenterPoint(LatLng point) {
        // A null point leaves the map where it is.
        if (point != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
        }
    }

    /**
     * The drawable of a device with this status and icon kind.
     */
    public int getDeviceMarker(int status, int iconId) {
        return VehicleIconUtils.getResIdForMap(status, iconId);
    }

    public BitmapDescriptor getFitBitmapDescriptor(int resId) {
        // Loads the drawable resource as the marker image.
        return BitmapDescriptorFactory.fromResource(resId);
    }

    public Marker addMarker(double lat, double lng, int resId) {
        // A rotation of 0 keeps the image upright.
        return addMarker(new LatLng(lat, lng), resId, 0);
    }

    public Marker addMarker(LatLng point, int resId) {
        return addMarker(point, resId, 0);
    }

    public Marker addMarker(LatLng point, int resId, int rotate) {
        MarkerOptions options = new MarkerOptions()
                .position(point)
                .icon(getFitBitmapDescriptor(resId))
                .anchor(0.5f, 0.5f)
                .rotate(rotate);
        // The cast holds because the options are MarkerOptions.
        return (Marker) baiduMap.addOverlay(options);
    }

    /**
     * Puts the phone's own marker at the point, moving it when it is already on the map.
     */
    public void setMyLocation(LatLng point, int resId) {
        // A marker that is no longer on the map, for example after the map was cleared, cannot be
        // moved, so a new one is added.
        if (myLocationMarker == null || myLocationMarker.isRemoved()) {
            myLocationMarker = addMarker(point, resId);
        } else {
            myLocationMarker.setPosition(point);
        }
    }

    /**
     * Fixes in BD-09 every few seconds until cancelled; a failed fix has the coordinates
     * Double.MIN_VALUE.
     */
    public void startLocation(BDLocationListener listener) {
        if (locationClient == null) {
            // The application context keeps the client from holding on to the screen.
            locationClient = new LocationClient(context.getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            // bd09ll is the map's own system, so fixes can be drawn without conversion.
            option.setCoorType("bd09ll");
            option.setOpenGps(true);
            option.setScanSpan(3000);
            locationClient.setLocOption(option);
        }
        // Each call registers the listener it is given; cancleLocation with the same listener
        // undoes it.
        locationClient.registerLocationListener(listener);
        locationClient.start();
    }

    public void cancleLocation(BDLocationListener listener) {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(listener);
            // stop halts the whole client, so any other registered listener also stops getting
            // fixes.
            locationClient.stop();
        }
    }

    /**
     * The phone's last GPS (else network) position in WGS-84, or null without one or without the
     * location permission.
     */
    public Location nativeLocation() {
        // Without this check, getLastKnownLocation would throw a SecurityException.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // GPS wins when it has a fix; the network fix is used only when GPS has none; if both are
        // null, the result is null.
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    public void setTraffic(boolean enabled) {
        baiduMap.setTrafficEnabled(enabled);
    }

    /**
     * Switches between the street and the satellite map; the view is activated on satellite.
     */
    public void toggleMapType(ImageView view) {
        // Any type other than satellite counts as street: normal goes to satellite, and satellite
        // goes back to normal.
        boolean satellite = baiduMap.getMapType() != BaiduMap.MAP_TYPE_SATELLITE;
        baiduMap.setMapType(satellite ? BaiduMap.MAP_TYPE_SATELLITE : BaiduMap.MAP_TYPE_NORMAL);
        view.setActivated(satellite);
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    /**
     * Stops locating and releases the map.
     */
    public void clear() {
        if (locationClient != null) {
            locationClient.stop();
        }
        // The view is destroyed, so the helper should not be used after this.
        mapView.onDestroy();
    }
}

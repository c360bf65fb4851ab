/*
 * Places a SupportMapFragment in the given container and wraps the GoogleMap it yields, with the
 * phone's location as a feed. The map arrives asynchronously; until onMapReady sets googleMap, the
 * guarded methods do nothing and addMarker must not be called. Location runs between onStart and
 * onStop, which the owning screen must call. setLocationListener may come before or after onStart,
 * since startLocation runs from whichever comes second. Fixes from the GPS and network providers
 * go through phoneListener to the single LocationListener on the main thread.
 */
package com.ww.track.google;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.utils.VehicleIconUtils;

import java.util.Arrays;

/**
 * A Google map put into a container of a screen, with its markers and the phone's location
 * (located while the screen is started).
 */
public class GoogleMapManager {

    /**
     * Called once, after zoom controls, toolbar and style are set.
     */
    public interface OnMapReadyListener {
        void onMapReady(GoogleMap googleMap);
    }

    /**
     * onFailed comes only when the fine location permission is not granted. onSuccess comes for
     * the last known fix and for each update.
     */
    public interface LocationListener {
        void onSuccess(LatLng latLng);

        void onFailed();
    }

    /**
     * Used only by setCenterPointWithZoom.
     */
    private static final float ZOOM = 16;

    private final Activity activity;
    private GoogleMap googleMap;
    private LocationListener locationListener;
    /**
     * Set by the first startLocation that has the permission; before that, stopLocation does
     * nothing.
     */
    private LocationManager locationManager;
    /**
     * True between onStart and onStop. It decides whether setLocationListener starts locating at
     * once.
     */
    private boolean started;

    private final android.location.LocationListener phoneListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Fixes that come while no listener is set are dropped.
            if (locationListener != null) {
                locationListener.onSuccess(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public GoogleMapManager(Activity activity, FragmentManager fragmentManager, int containerId, final OnMapReadyListener listener) {
        this.activity = activity;
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // commit only schedules the transaction; the map fragment attaches later, and getMapAsync
        // delivers the map after that.
        fragmentManager.beginTransaction().replace(containerId, mapFragment).commit();
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                // Settings and style are applied before the listener runs, so the listener sees a
                // configured map.
                map.getUiSettings().setZoomControlsEnabled(false);
                map.getUiSettings().setMapToolbarEnabled(false);
                setMapStyle();
                if (listener != null) {
                    listener.onMapReady(map);
                }
            }
        });
    }

    /**
     * Null until the map is ready.
     */
    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    /**
     * Fixes of the phone (WGS-84) while started; without the location permission onFailed.
     */
    public void setLocationListener(LocationListener listener) {
        locationListener = listener;
        if (started) {
            startLocation();
        }
    }

    public void setCenterPoint(LatLng point) {
        if (googleMap != null && point != null) {
            // Moves the camera and keeps the zoom. A null point or a map not yet ready does
            // nothing.
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(point));
        }
    }

    public void setCenterPointWithZoom(LatLng point) {
        if (googleMap != null && point != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, ZOOM));
        }
    }

    /**
     * The drawable of a device with this status and icon kind.
     */
    public int getDeviceMarker(int status, int iconId) {
        return VehicleIconUtils.getResIdForMap(status, iconId);
    }

    /**
     * Not guarded: it needs a ready map, so callers check getGoogleMap first. The 0.5 anchor
     * centers the icon on the point, so a rotation turns it about the position.
     */
    public Marker addMarker(LatLng point, int resId) {
        return googleMap.addMarker(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(resId)).anchor(0.5f, 0.5f));
    }

    public void setTraffic(boolean enabled) {
        if (googleMap != null) {
            googleMap.setTrafficEnabled(enabled);
        }
    }

    /**
     * Switches between the street and the satellite map; the view is activated on satellite.
     */
    public void toggleMapType(ImageView view) {
        if (googleMap == null) {
            return;
        }
        // Any type other than satellite (normal, hybrid or terrain) switches to satellite;
        // satellite switches to normal.
        boolean satellite = googleMap.getMapType() != GoogleMap.MAP_TYPE_SATELLITE;
        googleMap.setMapType(satellite ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
        view.setActivated(satellite);
    }

    /**
     * The night style while the system is in night mode, else the plain map.
     */
    public void setMapStyle() {
        if (googleMap != null) {
            // A null style brings back the default look. The method can be called again when night
            // mode changes.
            googleMap.setMapStyle(BaseActivity.getDarkModeStatus(activity)
                    ? MapStyleOptions.loadRawResourceStyle(activity, R.raw.google_map_night) : null);
        }
    }

    public void onStart() {
        started = true;
        startLocation();
    }

    public void onStop() {
        started = false;
        stopLocation();
    }

    /**
     * Keeps started as it is, so a later setLocationListener while started locates again.
     */
    public void clear() {
        stopLocation();
        if (googleMap != null) {
            googleMap.clear();
        }
    }

    @SuppressWarnings("MissingPermission")
    private void startLocation() {
        // With no listener nothing is requested; setLocationListener starts it later.
        if (locationListener == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Reported each time this runs without the permission.
            locationListener.onFailed();
            return;
        }
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        // Both providers are requested when present, at most every 10 s with no minimum distance.
        // GPS comes first, so its last fix wins when both have one.
        for (String provider : Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            if (locationManager.getAllProviders().contains(provider)) {
                // The main looper delivers the fixes on the main thread.
                locationManager.requestLocationUpdates(provider, 10 * 1000, 0, phoneListener, Looper.getMainLooper());
                if (last == null) {
                    last = locationManager.getLastKnownLocation(provider);
                }
            }
        }
        // The last known fix at once, until a new one comes.
        if (last != null) {
            phoneListener.onLocationChanged(last);
        }
    }

    private void stopLocation() {
        if (locationManager != null) {
            // One call stops both providers, since they share phoneListener.
            locationManager.removeUpdates(phoneListener);
        }
    }
}

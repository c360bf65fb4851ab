/*
 * Wraps one GoogleMap for the tracking and replay screens, and getInstance keeps a single master
 * per map. The chainable setters configure the map's controls, style and camera, and the button
 * binders keep each button's activated state in step with the map. The phone's location enters
 * through startLocation, or through setRequestPermissionsResult once the permission is granted,
 * and then goes to requestUpdates. The listener started there stores myPoint and passes it on to
 * the OnGoogleLocationListener. myPoint and devPoint are the shared state: the centre button
 * switches between them, and startRoutePlan draws the phone marker and the line to the device,
 * which setDevPoint then keeps current.
 */
package com.ww.track.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ww.track.R;
import com.ww.track.base.BaseActivity;

import java.util.Arrays;

/**
 * The Google map of the tracking and replay screens: its controls (map type, traffic, centre),
 * the phone's location and the line from the phone to the device. One per map.
 */
public class GoogleMapMaster {

    /**
     * Receives the phone's position on each location update, including the last known fix that
     * requestUpdates passes on at once.
     */
    public interface OnGoogleLocationListener {
        void onSuccess(LatLng myPosition);
    }

    /**
     * Ties the permission request in startLocation to the answer checked in
     * setRequestPermissionsResult; an answer with any other request code is ignored.
     */
    private static final int REQUEST_LOCATION = 1101;
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Shared by every caller of getInstance and replaced whenever a different map is passed.
     */
    private static GoogleMapMaster instance;

    private final GoogleMap googleMap;
    private LocationManager locationManager;
    private OnGoogleLocationListener locationListener;
    /**
     * The device position used by the centre button and as the end of the route line; it stays
     * null until setDevPoint or startRoutePlan sets it.
     */
    private LatLng devPoint;
    /**
     * Null until the first fix; while it is null, the centre button can't switch to the phone and
     * startRoutePlan draws nothing.
     */
    private LatLng myPoint;
    private Marker myMarker;
    /**
     * Created on the first successful startRoutePlan and only moved after that; a non-null line is
     * what makes setDevPoint redraw it.
     */
    private Polyline routeLine;

    private final LocationListener phoneListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The fix is stored before the listener is notified, so the listener and a later
            // startRoutePlan both see the same point.
            myPoint = new LatLng(location.getLatitude(), location.getLongitude());
            if (locationListener != null) {
                locationListener.onSuccess(myPoint);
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

    private GoogleMapMaster(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /**
     * A new map gets a new master; the old one stops locating.
     */
    public static GoogleMapMaster getInstance(GoogleMap googleMap) {
        // The map is compared by reference: the same GoogleMap returns the existing master with
        // all its state, and a different one builds a fresh master.
        if (instance == null || instance.googleMap != googleMap) {
            if (instance != null) {
                // Removes the old master's updates, so its listener stops writing positions into
                // an instance nobody holds any more.
                instance.stopLocation();
            }
            instance = new GoogleMapMaster(googleMap);
        }
        return instance;
    }

    /**
     * Turns off the zoom buttons, the map toolbar and tilt gestures, and returns this for chaining
     * like the other setters.
     */
    public GoogleMapMaster setMapUi() {
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        return this;
    }

    /**
     * The night style while the system is in night mode, else the plain map.
     */
    public GoogleMapMaster setMapStyle(Context context) {
        // Passing null restores the default style, so calling this again after the system leaves
        // night mode brings back the plain map.
        googleMap.setMapStyle(BaseActivity.getDarkModeStatus(context)
                ? MapStyleOptions.loadRawResourceStyle(context, R.raw.google_map_night) : null);
        return this;
    }

    public GoogleMapMaster setZoom(int zoom) {
        // Moves at once, unlike setCenter, which animates.
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        return this;
    }

    public GoogleMapMaster setCenter(LatLng point) {
        // A null point is ignored, e.g. when the centre button is tapped before any device
        // position is known.
        if (point != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(point));
        }
        return this;
    }

    /**
     * The button switches between the street and the satellite map; activated on satellite.
     */
    public GoogleMapMaster setMapTypeChange(final ImageButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than satellite counts as street: a tap on the normal map goes to
                // satellite, and a tap on satellite goes back to normal.
                boolean satellite = googleMap.getMapType() != GoogleMap.MAP_TYPE_SATELLITE;
                googleMap.setMapType(satellite ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
                button.setActivated(satellite);
            }
        });
        return this;
    }

    /**
     * The button shows or hides traffic; activated while shown.
     */
    public GoogleMapMaster setTrafficChange(final ImageButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the map's state rather than the button's, so the button follows the map
                // even if traffic was changed somewhere else.
                boolean traffic = !googleMap.isTrafficEnabled();
                googleMap.setTrafficEnabled(traffic);
                button.setActivated(traffic);
            }
        });
        return this;
    }

    /**
     * The button centres the map on the device (activated) or, tapped again, on the phone.
     */
    public GoogleMapMaster setCenterPointChange(final ImageButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activated means the map is centred on the device. Without a phone fix, a tap
                // centres on the device again and the button stays activated.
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

    /**
     * Locates the phone, asking the fragment for the permission first when it is missing (the
     * answer comes back through setRequestPermissionsResult).
     */
    public GoogleMapMaster startLocation(Fragment fragment) {
        // requireContext throws when the fragment is not attached, so the fragment must be
        // attached when this is called.
        Context context = fragment.requireContext();
        // Kept in a field so that a later grant in setRequestPermissionsResult can start updates;
        // before startLocation has run, that method does nothing.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only fine location is checked, so an app that holds just coarse location asks again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestUpdates();
        } else {
            fragment.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
        return this;
    }

    public void setRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which answers fine location because it is first in
        // LOCATION_PERMISSIONS.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && locationManager != null) {
            requestUpdates();
        }
    }

    /**
     * Reached only after fine location was found granted, by startLocation or by a granted result.
     */
    @SuppressWarnings("MissingPermission")
    private void requestUpdates() {
        Location last = null;
        // GPS comes before network, so the last known fix prefers GPS. Each provider the phone has
        // gets its own updates every 10 seconds, with no minimum distance, delivered on the main
        // looper.
        for (String provider : Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            if (locationManager.getAllProviders().contains(provider)) {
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

    /**
     * Called only by getInstance, when the master is replaced.
     */
    private void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(phoneListener);
        }
    }

    public void setOnGoogleLocationListener(OnGoogleLocationListener listener) {
        locationListener = listener;
    }

    /**
     * The line is redrawn only after startRoutePlan has created it; before that the point is just
     * stored.
     */
    public void setDevPoint(LatLng point) {
        devPoint = point;
        if (routeLine != null) {
            startRoutePlan(point);
        }
    }

    /**
     * The phone's marker and the line from the phone to the device, once the phone has a fix.
     */
    public void startRoutePlan(LatLng target) {
        // Until the phone has a fix this does nothing, and doesn't even store the target.
        if (target == null || myPoint == null) {
            return;
        }
        devPoint = target;
        if (myMarker == null) {
            myMarker = googleMap.addMarker(new MarkerOptions().position(myPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location)));
        } else {
            myMarker.setPosition(myPoint);
        }
        // The first call draws a two-point line and later calls replace its points, so a master
        // has at most one route line and one phone marker.
        if (routeLine == null) {
            routeLine = googleMap.addPolyline(new PolylineOptions().add(myPoint, target).width(6)
                    .color(Color.parseColor("#3D93FB")));
        } else {
            routeLine.setPoints(Arrays.asList(myPoint, target));
        }
    }

    /**
     * Re-centres only when the point leaves the visible region, so a moving device is followed
     * without the camera jumping on every update.
     */
    public void setCenterIfOutScreen(LatLng point) {
        LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        if (!bounds.contains(point)) {
            setCenter(point);
        }
    }

    /**
     * The device's marker: its status image, turned by rotate degrees.
     */
    public Marker addVehicleMarker(int status, int iconType, LatLng point, int rotate) {
        // Anchored at its centre and flat, so the rotation turns the icon around the point on the
        // map plane; zIndex 10 keeps it above markers left at the default of 0.
        return googleMap.addMarker(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(VehicleIconUtils.getResIdForMap(status, iconType)))
                .anchor(0.5f, 0.5f)
                .flat(true)
                .rotation(rotate)
                .zIndex(10));
    }

    public Marker addNormalMarker(LatLng point, int resId) {
        // Keeps the default anchor and no rotation, unlike addVehicleMarker.
        return googleMap.addMarker(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(resId)));
    }
}

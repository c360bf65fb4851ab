/*
 * Shows a device's fences on a Google map. The map arrives asynchronously in initMap, and taps on
 * it go to the base class's onMapTapped. drawCircle and centerMap then draw the single fence
 * circle and pan to it.
 */
package com.ww.track.fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.ww.track.R;

/**
 * The electronic fences of a device on the Google map.
 */
public class ElectricFenceGoogleFragment extends BaseFenceFragment {

    /**
     * Null until the getMapAsync callback runs. Until then, drawCircle and centerMap do nothing,
     * so calls made earlier are dropped rather than queued.
     */
    private GoogleMap googleMap;
    private Circle circle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_electric_fence_google;
    }

    @Override
    protected void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fence_google_map);
        mapFragment.getMapAsync(map -> {
            googleMap = map;
            map.setOnMapClickListener(point -> onMapTapped(point.latitude, point.longitude));
        });
    }

    @Override
    protected void drawCircle(double lat, double lng, int radius) {
        if (googleMap == null) {
            return;
        }
        // The previous circle is removed first, so only one circle is shown.
        if (circle != null) {
            circle.remove();
        }
        circle = googleMap.addCircle(new CircleOptions().center(new LatLng(lat, lng)).radius(radius)
                .fillColor(0x333D93FB).strokeColor(0xFF3D93FB).strokeWidth(3));
    }

    @Override
    protected void centerMap(double lat, double lng) {
        if (googleMap != null) {
            // Pans to the point without changing the zoom.
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        }
    }
}

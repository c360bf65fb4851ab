/*
 * Draws one fence, taken from the base class's fence, on a Google map once the map is ready, then
 * centres the camera on it at zoom 15. Fence type 1 becomes a circle built from its lat, lng and
 * radius. Type 2 becomes a polygon built from corners(), with each corner read as latitude then
 * longitude.
 */
package com.ww.track.fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.ww.track.R;

/**
 * One fence on the Google map.
 */
public class CheckFenceGoogleFragment extends BaseCheckFenceFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_fence_google;
    }

    @Override
    protected void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fence_google_map);
        // Any other fence type draws nothing and leaves the camera where it is, because center
        // stays null.
        mapFragment.getMapAsync(map -> {
            LatLng center = null;
            if (fence.getFenceType() == 1) {
                // The fence keeps lat and lng as strings, so both must parse as decimal numbers.
                center = new LatLng(Double.parseDouble(fence.getLat()), Double.parseDouble(fence.getLng()));
                map.addCircle(new CircleOptions().center(center).radius(fence.getRadius())
                        .fillColor(0x333D93FB).strokeColor(0xFF3D93FB).strokeWidth(3));
            } else if (fence.getFenceType() == 2) {
                PolygonOptions polygon = new PolygonOptions().fillColor(0x333D93FB).strokeColor(0xFF3D93FB).strokeWidth(3);
                for (double[] corner : corners()) {
                    polygon.add(new LatLng(corner[0], corner[1]));
                }
                // A polygon is centred on its first corner, not on a computed middle, so corners()
                // must give at least one point.
                center = polygon.getPoints().get(0);
                map.addPolygon(polygon);
            }
            if (center != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 15));
            }
        });
    }
}

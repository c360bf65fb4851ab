/*
 * Draws the fence from BaseCheckFenceFragment as a Baidu overlay and passes the fragment's
 * lifecycle on to the MapView.
 */
package com.ww.track.fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.ww.track.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One fence on the Baidu map.
 */
public class CheckFenceFragment extends BaseCheckFenceFragment {

    private MapView mapView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_fence;
    }

    @Override
    protected void initMap() {
        mapView = findViewById(R.id.fence_mapview);
        BaiduMap baiduMap = mapView.getMap();
        // Stays null for other fence types, such as a region, so the camera is left where it is.
        LatLng center = null;
        if (fence.getFenceType() == 1) {
            center = new LatLng(Double.parseDouble(fence.getLat()), Double.parseDouble(fence.getLng()));
            // Fill and stroke share one colour, the fill with low alpha so the map shows through;
            // the stroke is 3 px wide.
            baiduMap.addOverlay(new CircleOptions().center(center).radius(fence.getRadius())
                    .fillColor(0x333D93FB).stroke(new Stroke(3, 0xFF3D93FB)));
        } else if (fence.getFenceType() == 2) {
            List<LatLng> points = new ArrayList<>();
            for (double[] corner : corners()) {
                points.add(new LatLng(corner[0], corner[1]));
            }
            // The camera goes to the first corner, not the polygon's middle.
            center = points.get(0);
            baiduMap.addOverlay(new PolygonOptions().points(points)
                    .fillColor(0x333D93FB).stroke(new Stroke(3, 0xFF3D93FB)));
        }
        if (center != null) {
            // Zoom level 15 around the centre.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 15));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView is null when the base class returned early for a missing fence, because initMap
        // never ran.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows a device's fences on a Baidu map. Taps on the map or on a point of interest are passed as
 * latitude and longitude to the base class's onMapTapped, and the base class calls drawCircle and
 * centerMap to show the result. The MapView's resume, pause and destroy follow the fragment's, so
 * initMap must have set mapView before those run.
 */
package com.ww.track.fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.ww.track.R;

/**
 * The electronic fences of a device on the Baidu map.
 */
public class ElectricFenceFragment extends BaseFenceFragment {

    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * The one fence circle on the map now, replaced on each drawCircle so that at most one is
     * shown.
     */
    private Overlay circle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_electric_fence;
    }

    @Override
    protected void initMap() {
        mapView = findViewById(R.id.fence_mapview);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                onMapTapped(point.latitude, point.longitude);
            }

            @Override
            public void onMapPoiClick(MapPoi poi) {
                onMapTapped(poi.getPosition().latitude, poi.getPosition().longitude);
            }
        });
    }

    @Override
    protected void drawCircle(double lat, double lng, int radius) {
        // The old overlay is removed first, or every redraw would leave another circle behind.
        if (circle != null) {
            circle.remove();
        }
        circle = baiduMap.addOverlay(new CircleOptions().center(new LatLng(lat, lng)).radius(radius)
                .fillColor(0x333D93FB).stroke(new Stroke(3, 0xFF3D93FB)));
    }

    @Override
    protected void centerMap(double lat, double lng) {
        // Moves only the map's centre and keeps the current zoom.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}

package com.ww.track.utils;

import android.content.Context;
import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.ww.track.R;

import java.util.List;

/**
 * Draws a device's travel on a Baidu map: the line driven, where it started and where it ended.
 */
public class BaiduTravelHelper {

    private final BaiduMap baiduMap;

    public BaiduTravelHelper(Context context, MapView mapView) {
        this.baiduMap = mapView.getMap();
    }

    /**
     * Replaces what the map shows with the travel (oldest point first) and centres on its end.
     */
    public void showTravel(List<LatLng> points) {
        baiduMap.clear();
        if (points.isEmpty()) {
            return;
        }
        if (points.size() > 1) {
            baiduMap.addOverlay(new PolylineOptions().points(points).width(8)
                    .color(Color.parseColor("#3D93FB")));
        }
        baiduMap.addOverlay(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_replay_start)));
        LatLng end = points.get(points.size() - 1);
        baiduMap.addOverlay(new MarkerOptions().position(end)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_replay_end)));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(end));
    }
}

package com.ww.track.utils;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/**
 * Moves a device's marker on a Baidu map from its last point to its new one in small steps,
 * turned to the direction of travel.
 */
public class BaiduMapVehicleMoveUtil {

    private static final int STEPS = 10;
    private static final long STEP_MS = 100;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void handleVehicleMove(final Marker marker, LatLng from, final LatLng to, BaiduMap map) {
        if (marker == null || to == null) {
            return;
        }
        if (from == null) {
            marker.setPosition(to);
            return;
        }
        // The map's rotation runs counter-clockwise, a heading clockwise from north.
        double heading = Math.toDegrees(Math.atan2(to.longitude - from.longitude, to.latitude - from.latitude));
        marker.setRotate((float) ((360 - heading) % 360));
        for (int i = 1; i <= STEPS; i++) {
            double f = (double) i / STEPS;
            final LatLng point = i == STEPS ? to : new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                    from.longitude + (to.longitude - from.longitude) * f);
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!marker.isRemoved()) {
                        marker.setPosition(point);
                    }
                }
            }, i * STEP_MS);
        }
    }
}

package com.ww.track.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.wanway.google.map.SphericalUtil;

/**
 * Moves a device's marker on a Google map from its last point to its new one in small steps,
 * turned to the direction of travel.
 */
public class GgMapVehicleMoveUtil {

    private static final int STEPS = 10;
    private static final long STEP_MS = 100;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void handleVehicleMove(final Marker marker, LatLng from, final LatLng to, GoogleMap map) {
        if (marker == null || to == null) {
            return;
        }
        if (from == null) {
            marker.setPosition(to);
            return;
        }
        marker.setRotation((float) ((SphericalUtil.computeHeading(from, to) + 360) % 360));
        for (int i = 1; i <= STEPS; i++) {
            final LatLng point = i == STEPS ? to : SphericalUtil.interpolate(from, to, (double) i / STEPS);
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    marker.setPosition(point);
                }
            }, i * STEP_MS);
        }
    }
}

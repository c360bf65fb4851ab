package com.ww.track.utils;

import com.google.android.gms.maps.model.LatLng;
import com.wanway.google.map.SphericalUtil;

/**
 * Measures on a Google map.
 */
public class GgMapCalculateUtils {

    /**
     * Metres between two points.
     */
    public static double getGoogleDistance(LatLng from, LatLng to) {
        return SphericalUtil.computeDistanceBetween(from, to);
    }
}

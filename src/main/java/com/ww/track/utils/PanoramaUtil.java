package com.ww.track.utils;

import android.app.Activity;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.mapapi.model.LatLng;

/**
 * The street view of a screen.
 */
public class PanoramaUtil {

    /**
     * show() by a position given as latitude and longitude (BD-09).
     */
    public static final int TYPE_LAT_LNG = 1;

    private final PanoramaView panoramaView;

    public PanoramaUtil(Activity activity, PanoramaView panoramaView) {
        this.panoramaView = panoramaView;
    }

    /**
     * Shows the street view nearest to the point.
     */
    public void show(int type, LatLng point) {
        if (type == TYPE_LAT_LNG && point != null) {
            panoramaView.setPanorama(point.longitude, point.latitude);
        }
    }

    public void onResume() {
        panoramaView.onResume();
    }

    public void destroy() {
        panoramaView.destroy();
    }
}

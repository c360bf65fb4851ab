// Stand-in for the Baidu panorama SDK's PanoramaView: a plain FrameLayout keeping the position of the street view asked for; it shows no imagery.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanoramaView extends FrameLayout {
    private double longitude = Double.NaN;
    private double latitude = Double.NaN;

    public PanoramaView(Context context) {
        super(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanorama(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
    }

    // Stand-in getters: the position last asked for, NaN before any.
    public double getPanoramaLongitude() {
        return longitude;
    }

    public double getPanoramaLatitude() {
        return latitude;
    }
}

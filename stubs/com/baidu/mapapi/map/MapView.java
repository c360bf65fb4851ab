// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout holding one BaiduMap; it draws no tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private boolean scaleControlShown = true;
    private boolean zoomControlsShown = true;
    private boolean customStyleEnabled;
    private String customStylePath;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void setMapCustomStylePath(String path) {
        customStylePath = path;
    }

    public void setMapCustomStyleEnable(boolean enable) {
        customStyleEnabled = enable;
    }

    /**
     * Both lifecycle calls are empty here; the SDK's onResume and onPause resume and pause the
     * map's rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * This only removes overlays and info windows; the SDK's onDestroy releases the whole map.
     */
    public void onDestroy() {
        map.clear();
    }

    // Stand-in getters for what the SDK keeps to itself.
    public boolean isScaleControlShown() {
        return scaleControlShown;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    public boolean isMapCustomStyleEnabled() {
        return customStyleEnabled;
    }

    public String getMapCustomStylePath() {
        return customStylePath;
    }
}

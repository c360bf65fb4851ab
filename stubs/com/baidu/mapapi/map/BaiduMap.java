// Stand-in for the Baidu map SDK's BaiduMap: keeps overlays, info windows, camera, map type, traffic and listeners, and calls the listeners back.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    final List<Overlay> overlays = new ArrayList<>();
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<InfoWindow> infoWindows = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    // The SDK opens on central Beijing.
    private LatLng target = new LatLng(39.914935, 116.403119);
    private float zoom = 12;
    private float rotate;
    private float overlook;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlay.zIndex = options.zIndex;
        overlay.visible = options.visible;
        overlay.extraInfo = options.extraInfo;
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay and info window. */
    public void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.remove();
        }
        hideInfoWindow();
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && bounds.contains(((Marker) overlay).position)) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** Shows the window in place of any other; a window made from a view puts that view in the MapView. */
    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        infoWindows.add(infoWindow);
        if (infoWindow.view != null && infoWindow.view.getParent() == null) {
            // The view is added at the MapView's top-left with wrap-content size, and the window's
            // position and yOffset are ignored; the SDK draws the window above its LatLng, shifted
            // up by yOffset.
            view.addView(infoWindow.view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void hideInfoWindow() {
        for (InfoWindow infoWindow : infoWindows) {
            if (infoWindow.view != null) {
                view.removeView(infoWindow.view);
            }
        }
        infoWindows.clear();
    }

    public List<InfoWindow> getAllInfoWindows() {
        return new ArrayList<>(infoWindows);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, rotate, overlook, visibleBounds());
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * This applies the change at once, as setMapStatus does, and ignores durationMs; the SDK
     * animates the camera over that time.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(4, Math.min(21, update.zoom));
        }
        if (!Float.isNaN(update.rotate)) {
            rotate = update.rotate;
        }
        if (!Float.isNaN(update.overlook)) {
            overlook = update.overlook;
        }
        final OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            final MapStatus status = getMapStatus();
            // All three callbacks run in one posted task with the final status; the SDK reports
            // start, progress and finish while the camera moves.
            handler.post(() -> {
                listener.onMapStatusChangeStart(status);
                listener.onMapStatusChange(status);
                listener.onMapStatusChangeFinish(status);
            });
        }
    }

    // What the MapView's size shows around the target, in Web Mercator, where one pixel is one metre at zoom 18.
    private LatLngBounds visibleBounds() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        double world = 40075016.686 * Math.pow(2, zoom - 18);
        double x = (target.longitude + 180) / 360 * world;
        double sin = Math.sin(Math.toRadians(target.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        return new LatLngBounds.Builder()
                .include(unproject(x - width / 2.0, y + height / 2.0, world))
                .include(unproject(x + width / 2.0, y - height / 2.0, world))
                .build();
    }

    private static LatLng unproject(double x, double y, double world) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))), x / world * 360 - 180);
    }

    public void setMapType(int mapType) {
        // Only stores the value; the SDK switches the base map that is drawn.
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        // Only stores the flag; the SDK shows or hides the live traffic layer.
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** Called once the map view is on screen. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            // Nothing loads in this stub, so the callback simply runs on the view's next posted
            // task; the SDK calls it once the map has finished loading.
            view.post(callback::onMapLoaded);
        }
    }

    // Stand-in getter: everything on the map, in the order added.
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    // Stand-in for a user's tap on a marker: every marker listener hears it; true if one handled it.
    public boolean performMarkerClick(Marker marker) {
        if (!overlays.contains(marker) || !marker.visible) {
            return false;
        }
        boolean handled = false;
        for (OnMarkerClickListener listener : new ArrayList<>(markerClickListeners)) {
            handled |= listener.onMarkerClick(marker);
        }
        return handled;
    }

    // Stand-in for a user's tap on the map away from markers.
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    // Stand-in for a user's tap on a place of the base map.
    public void performMapPoiClick(MapPoi poi) {
        if (mapClickListener != null) {
            mapClickListener.onMapPoiClick(poi);
        }
    }

    // Stand-in for a user's tap on a shown info window made from an image.
    public void performInfoWindowClick(InfoWindow infoWindow) {
        if (infoWindows.contains(infoWindow) && infoWindow.listener != null) {
            infoWindow.listener.onInfoWindowClick();
        }
    }
}

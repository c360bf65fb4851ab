// Stand-in for the Google Maps SDK's GoogleMap: keeps markers, lines, circles, polygons, the info window, camera, map type, traffic, style and listeners, and calls the listeners back.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final SupportMapFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> shapes = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private MapStyleOptions mapStyle;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        return add(new Marker(this, options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(this, options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(this, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(this, options));
    }

    private <T> T add(T shape) {
        shapes.add(shape);
        return shape;
    }

    /** Removes every marker, line, circle and polygon, and the info window. */
    public void clear() {
        shapes.clear();
        infoWindowMarker = null;
        infoWindowView = null;
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    public void animateCamera(CameraUpdate update) {
        // Applies the change at once, just as moveCamera does, unlike the SDK's animateCamera,
        // which moves the camera over an animation. Only the posted idle callback comes later.
        apply(update);
    }

    private void apply(CameraUpdate update) {
        camera = new CameraPosition(
                update.target != null ? update.target : camera.target,
                Float.isNaN(update.zoom) ? camera.zoom : Math.max(2, Math.min(21, update.zoom)),
                Float.isNaN(update.tilt) ? camera.tilt : update.tilt,
                Float.isNaN(update.bearing) ? camera.bearing : update.bearing);
        final OnCameraIdleListener listener = cameraIdleListener;
        if (listener != null) {
            handler.post(listener::onCameraIdle);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** What the map view's size shows around the camera target, in Web Mercator with 256 dp tiles. */
    public Projection getProjection() {
        View view = fragment.getView();
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        double world = 256 * metrics.density * Math.pow(2, camera.zoom);
        double x = (camera.target.longitude + 180) / 360 * world;
        double sin = Math.sin(Math.toRadians(camera.target.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        LatLngBounds bounds = new LatLngBounds(unproject(x - width / 2.0, y + height / 2.0, world),
                unproject(x + width / 2.0, y - height / 2.0, world));
        return new Projection(new VisibleRegion(bounds));
    }

    private static LatLng unproject(double x, double y, double world) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))), x / world * 360 - 180);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** Null clears the style. */
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        // Always returns true in this stub and never parses the style JSON, unlike the SDK, which
        // returns false when it finds problems in the style.
        return true;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            // Posts the callback at once, unlike the SDK, which calls it only after the map has
            // finished rendering.
            handler.post(callback::onMapLoaded);
        }
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // Hooks for the shapes of the model package; not part of the SDK.
    public void removeShape(Object shape) {
        shapes.remove(shape);
        if (shape == infoWindowMarker) {
            hideInfoWindow(infoWindowMarker);
        }
    }

    /** A marker with no title, no snippet and no adapter shows no window; the adapter's window is asked first, then its contents. */
    public void showInfoWindow(Marker marker) {
        if (!shapes.contains(marker)
                || infoWindowAdapter == null && marker.getTitle() == null && marker.getSnippet() == null) {
            return;
        }
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        infoWindowMarker = marker;
        infoWindowView = view;
    }

    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            infoWindowView = null;
        }
    }

    // Stand-in getters for what the SDK keeps to itself.
    public List<Marker> getMarkers() {
        return ofType(Marker.class);
    }

    public List<Polyline> getPolylines() {
        return ofType(Polyline.class);
    }

    public List<Circle> getCircles() {
        return ofType(Circle.class);
    }

    public List<Polygon> getPolygons() {
        return ofType(Polygon.class);
    }

    private <T> List<T> ofType(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object shape : shapes) {
            if (type.isInstance(shape)) {
                found.add(type.cast(shape));
            }
        }
        return found;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The view the info window adapter made for the open window; null for the default window. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    // Stand-in for a user's tap on a marker: unless the listener handles it, the window opens and the camera centres on the marker.
    public boolean performMarkerClick(Marker marker) {
        if (!shapes.contains(marker) || !marker.isVisible()) {
            return false;
        }
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return true;
        }
        showInfoWindow(marker);
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        return false;
    }

    // Stand-in for a user's tap on the map away from markers: it closes the info window first.
    public void performMapClick(LatLng point) {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    // Stand-in for a user's tap on the open info window.
    public void performInfoWindowClick() {
        if (infoWindowMarker != null && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }
}

/*
 * Replays a track on one GoogleMap. setReplayData turns the histories into points and forgets what
 * was drawn before. drawLine, drawMarker and drawStayMarker each take an index into those points,
 * and getReplaySpeed gives the delay between steps. The histories, the points and three maps keyed
 * by point index or by marker are the shared state. Stay markers get their addresses fetched once
 * per index, and the info window adapter set in the constructor reads all of this to fill a stay's
 * window. While setDestroy(true) is in force, the draw methods do nothing.
 */
package com.ww.track.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.BaseBean;
import com.ww.appcore.bean.ReplayBean;
import com.ww.appcore.net.utils.BaseObserver;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.appcore.net.utils.RxHelper;
import com.ww.track.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws a replayed track on a Google map point by point: the line driven so far, the moving
 * device, the stays passed (markers tagged "info", whose window tells the stay) and the start and
 * end of the track.
 */
public class GoogleMapReplayHelper {

    /**
     * One helper per map; a later call with the same map keeps the master and context that were
     * passed first.
     */
    private static GoogleMapReplayHelper instance;

    private final GoogleMap googleMap;
    private final GoogleMapMaster mapMaster;
    private final Context context;
    private int iconType;
    private boolean destroy;
    /**
     * Runs in parallel with points: index i is the same history in both, which the draw methods
     * and the info window rely on.
     */
    private List<ReplayBean.Histories> data = new ArrayList<>();
    private final List<LatLng> points = new ArrayList<>();
    private Polyline line;
    private Marker vehicleMarker;
    /**
     * stayMarkers and stayIndexes map both ways between a history index and its marker. A seek
     * drops markers by index, and the info window finds the stay by marker.
     */
    private final Map<Integer, Marker> stayMarkers = new HashMap<>();
    private final Map<Marker, Integer> stayIndexes = new HashMap<>();
    /**
     * Keyed by history index. It survives clearPoliyOnMap, so a redrawn stay doesn't fetch its
     * address again, but setReplayData empties it.
     */
    private final Map<Integer, String> stayAddresses = new HashMap<>();

    private GoogleMapReplayHelper(GoogleMap googleMap, GoogleMapMaster mapMaster, Context context) {
        this.googleMap = googleMap;
        this.mapMaster = mapMaster;
        this.context = context;
        // Installed at construction, so stay windows work as soon as the first stay marker exists.
        setInfoWindowAdapter();
    }

    public static GoogleMapReplayHelper getInstance(GoogleMap googleMap, GoogleMapMaster mapMaster, Context context) {
        // The map is compared by reference, as in GoogleMapMaster.getInstance.
        if (instance == null || instance.googleMap != googleMap) {
            instance = new GoogleMapReplayHelper(googleMap, mapMaster, context);
        }
        return instance;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    /**
     * While set, nothing more is drawn (the map is being cleared for new data).
     */
    public void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }

    /**
     * Delay in ms between two points at 1x, 2x or 4x.
     */
    public int getReplaySpeed(int speed) {
        // Integer division: speed 1 gives 500 ms, 2 gives 250 and 4 gives 125, and zero or a
        // negative speed counts as 1, so there is no division by zero.
        return 500 / Math.max(1, speed);
    }

    /**
     * New points, oldest first; what was drawn for the old ones is forgotten.
     */
    public void setReplayData(List<ReplayBean.Histories> histories) {
        data = histories;
        points.clear();
        for (ReplayBean.Histories h : histories) {
            // Latitude and longitude arrive as text, and parseDouble throws NumberFormatException
            // on text that is not a number.
            points.add(new LatLng(Double.parseDouble(h.getLat()), Double.parseDouble(h.getLng())));
        }
        // Only the references are dropped; the old line and markers stay on the map unless
        // clearPoliyOnMap ran first or the map was cleared.
        line = null;
        vehicleMarker = null;
        stayMarkers.clear();
        stayIndexes.clear();
        stayAddresses.clear();
    }

    public void setStartPointAndEndPoint() {
        // An empty track draws nothing, and a one-point track gets the start and end markers on
        // the same spot.
        if (points.isEmpty()) {
            return;
        }
        googleMap.addMarker(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_replay_start)));
        googleMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_replay_end)));
    }

    /**
     * Removes the line, the moving device and the stays; the start and end stay on the map.
     */
    public void clearPoliyOnMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
        if (vehicleMarker != null) {
            vehicleMarker.remove();
            vehicleMarker = null;
        }
        for (Marker marker : stayMarkers.values()) {
            marker.remove();
        }
        stayMarkers.clear();
        // stayAddresses is kept, so addresses already fetched serve the redraw.
        stayIndexes.clear();
    }

    /**
     * The line from the first point to point index (one more point in normal play, all of them
     * again after a seek).
     */
    public void drawLine(int index, boolean isNormalMove) {
        // A line needs two points, so index 0 draws nothing and index 1 draws points 0 and 1.
        if (destroy || index < 1) {
            return;
        }
        // subList's end is exclusive, hence index + 1; the copy holds points 0 to index, and an
        // index past the end throws.
        List<LatLng> driven = new ArrayList<>(points.subList(0, index + 1));
        if (line == null) {
            line = googleMap.addPolyline(new PolylineOptions().addAll(driven).width(8)
                    .color(Color.parseColor("#3D93FB")));
        } else {
            line.setPoints(driven);
        }
    }

    /**
     * The device at point index, turned to its course, kept on screen.
     */
    public void drawMarker(int index) {
        if (destroy) {
            return;
        }
        // data supplies the course at the same index, so both lists must cover it.
        LatLng point = points.get(index);
        float rotation = data.get(index).getCourse();
        if (vehicleMarker == null) {
            // Status 1 is always passed to VehicleIconUtils, together with the type set by
            // setIconType.
            vehicleMarker = googleMap.addMarker(new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(VehicleIconUtils.getResIdForMap(1, iconType)))
                    .anchor(0.5f, 0.5f).flat(true).rotation(rotation).zIndex(10));
        } else {
            vehicleMarker.setPosition(point);
            vehicleMarker.setRotation(rotation);
        }
        // Goes through the master of the same map, which moves the camera only when the device
        // leaves the screen.
        mapMaster.setCenterIfOutScreen(point);
    }

    /**
     * The stays up to point index: one more in normal play, redrawn after a seek.
     */
    public void drawStayMarker(int index, boolean isNormalMove) {
        if (destroy) {
            return;
        }
        // After a seek, markers past the new index are taken off the map and out of both maps. The
        // loop walks a copy of the keys so that removing from stayMarkers doesn't break it.
        if (!isNormalMove) {
            for (Integer i : new ArrayList<>(stayMarkers.keySet())) {
                if (i > index) {
                    Marker marker = stayMarkers.remove(i);
                    stayIndexes.remove(marker);
                    marker.remove();
                }
            }
        }
        // Normal play checks only the new index, while a seek rescans from 0. Example: with stays
        // at 2 and 7 drawn, a seek to 5 removes 7, and containsKey keeps 2 from being added twice.
        for (int i = isNormalMove ? index : 0; i <= index; i++) {
            if (data.get(i).getIsStay() == 1 && !stayMarkers.containsKey(i)) {
                addStayMarker(i);
            }
        }
    }

    private void addStayMarker(final int i) {
        ReplayBean.Histories h = data.get(i);
        Marker marker = googleMap.addMarker(new MarkerOptions().position(points.get(i))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_replay_stay)));
        // The window adapter finds stay markers through stayIndexes, not through this tag.
        marker.setTag("info");
        stayMarkers.put(i, marker);
        stayIndexes.put(marker, i);
        // Each index's address is fetched only once, so a marker redrawn after a seek reuses the
        // one already stored.
        if (stayAddresses.containsKey(i)) {
            return;
        }
        // Asks for the address by the history's raw latitude and longitude text and the app
        // language; until the answer arrives, the window's address line shows nothing.
        RetrofitUtil.getNetSrvice()
                .getReplayStayAddress(h.getLat(), h.getLng(), Acache.get().getLanguage("language"))
                .compose(RxHelper.<BaseBean<String>>observableIO2Main(context))
                .subscribe(new BaseObserver<BaseBean<String>>() {
                    @Override
                    public void onSuccess(BaseBean<String> result) {
                        stayAddresses.put(i, result.getData());
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Nothing is stored on failure, so the address is asked for again the next
                        // time this stay's marker is added.
                        LogUtils.e("getReplayStayAddress ==>" + msg);
                    }
                });
    }

    /**
     * The window of a stay: how long, from when to when, and where.
     */
    public void setInfoWindowAdapter() {
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Markers that are not in stayIndexes, such as the start, end and device markers,
                // get null and so fall back to the map's own window.
                Integer i = stayIndexes.get(marker);
                if (i == null) {
                    return null;
                }
                ReplayBean.Histories h = data.get(i);
                // A fresh view is inflated each time a window opens, so it shows the address as it
                // is at that moment.
                View view = LayoutInflater.from(context).inflate(R.layout.replay_stay_pop, null);
                ((TextView) view.findViewById(R.id.item1)).setText(context.getString(R.string.rs10115)
                        + TimeUtils.getStringPeriod(h.getStayFirstTime(), h.getStayEndTime()));
                ((TextView) view.findViewById(R.id.item2)).setText(TimeUtils.getSimpleTime(h.getStayFirstTime())
                        + " - " + TimeUtils.getSimpleTime(h.getStayEndTime()));
                ((TextView) view.findViewById(R.id.item3)).setText(stayAddresses.get(i));
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Returning null here as well leaves the default window in use for markers that
                // aren't stays.
                return null;
            }
        });
    }
}

/*
 * Draws or animates lists of LatLng lines on a GoogleMap. In MODE_PLAY a self-posting Runnable
 * advances a cursor (line, point) by one point per tick, growing the current line's Polyline and
 * moving one marker. At the end of a line it starts a new Polyline for the next one and leaves the
 * finished one drawn. stop only halts the ticks and keeps the cursor, so play resumes from there;
 * restart and update clear the map and reset it.
 */
package com.ww.track.google;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ww.track.utils.VehicleIconUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays travels (lines of points) on a Google map: MODE_LINE draws them at once, MODE_PLAY moves
 * a device along them, drawing as it goes.
 */
public class TravelPlay {

    public static final int MODE_LINE = 1;
    public static final int MODE_PLAY = 2;

    /**
     * Base tick in milliseconds, divided by the speed.
     */
    private static final long STEP_MS = 400;

    /**
     * Sample travels for trying the player.
     */
    @SuppressWarnings("unchecked")
    public static List<LatLng>[] testLines = new List[]{
            Arrays.asList(new LatLng(22.5431, 114.0579), new LatLng(22.5471, 114.0639), new LatLng(22.5511, 114.0699)),
            Arrays.asList(new LatLng(22.5551, 114.0759), new LatLng(22.5591, 114.0819), new LatLng(22.5631, 114.0879))
    };
    /**
     * A second sample set, with one travel of three points.
     */
    @SuppressWarnings("unchecked")
    public static List<LatLng>[] testLines2 = new List[]{
            Arrays.asList(new LatLng(22.5671, 114.0899), new LatLng(22.5711, 114.0999), new LatLng(22.5751, 114.1099))
    };

    private final GoogleMap googleMap;
    /**
     * Ticks run on the main thread, where the map calls are made.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * setData copies the outer list; the point lists inside are shared.
     */
    private List<List<LatLng>> lines = new ArrayList<>();
    private int mode = MODE_LINE;
    private int speed = 1;
    private int line;
    private int point;
    /**
     * The current line's polyline, set to null at each new line so the next one gets its own.
     */
    private Polyline polyline;
    private Marker marker;
    private boolean playing;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // The tick ends the play once the cursor is past the last line, or if stop has run.
            if (!playing || line >= lines.size()) {
                playing = false;
                return;
            }
            List<LatLng> current = lines.get(line);
            // Points 0 through point, inclusive: point 2 draws the first three.
            List<LatLng> drawn = new ArrayList<>(current.subList(0, point + 1));
            if (polyline == null) {
                polyline = googleMap.addPolyline(new PolylineOptions().addAll(drawn).width(8).color(Color.parseColor("#3D93FB")));
            } else {
                polyline.setPoints(drawn);
            }
            LatLng at = current.get(point);
            if (marker == null) {
                marker = googleMap.addMarker(new MarkerOptions().position(at).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(VehicleIconUtils.getResIdForMap(1, 1))));
            } else {
                marker.setPosition(at);
            }
            if (++point >= current.size()) {
                line++;
                point = 0;
                polyline = null;
            }
            // Speed 1 gives 400 ms, 2 gives 200, 3 gives 133 (integer division) and 4 gives 100.
            handler.postDelayed(this, STEP_MS / speed);
        }
    };

    public TravelPlay(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /**
     * Does not reset the cursor; only restart does. That is why update calls both.
     */
    public TravelPlay setData(List<List<LatLng>> lines) {
        this.lines = new ArrayList<>(lines);
        return this;
    }

    public TravelPlay setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public void play() {
        // Draws every line whole and ignores the cursor. Each call adds another set without
        // removing the earlier one.
        if (mode == MODE_LINE) {
            for (List<LatLng> points : lines) {
                googleMap.addPolyline(new PolylineOptions().addAll(points).width(8).color(Color.parseColor("#3D93FB")));
            }
            return;
        }
        playing = true;
        // Removing first keeps a single chain of ticks running.
        handler.removeCallbacks(step);
        handler.post(step);
    }

    /**
     * From the first point again.
     */
    public void restart() {
        stop();
        // Removes everything on the map, including objects added by other code.
        googleMap.clear();
        polyline = null;
        marker = null;
        line = 0;
        point = 0;
        play();
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(step);
    }

    /**
     * 1, 2 or 4 times the normal pace.
     */
    public void setSpeed(int speed) {
        // Zero or a negative value becomes 1, which keeps STEP_MS / speed from dividing by zero.
        // The new pace applies from the next tick.
        this.speed = Math.max(1, speed);
    }

    /**
     * Other travels, played from their start.
     */
    public void update(List<List<LatLng>> lines) {
        setData(lines);
        restart();
    }
}

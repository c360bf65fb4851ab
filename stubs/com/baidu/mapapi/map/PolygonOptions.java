// Stand-in for the Baidu map SDK's PolygonOptions: the points, fill and outline of a polygon to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    private List<LatLng> points;
    private int fillColor = 0xff000000;
    private Stroke stroke = new Stroke(5, 0xff000000);

    public PolygonOptions points(List<LatLng> points) {
        this.points = checked(points);
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    // The SDK refuses a polygon of fewer than three points.
    static List<LatLng> checked(List<LatLng> points) {
        if (points == null || points.size() < 3) {
            throw new IllegalArgumentException("points count can not less than 3");
        }
        return new ArrayList<>(points);
    }

    @Override
    Overlay newOverlay() {
        if (points == null) {
            throw new IllegalStateException("when you add polygon, you must at least supply 3 points");
        }
        Polygon polygon = new Polygon();
        polygon.points = points;
        polygon.fillColor = fillColor;
        polygon.stroke = stroke;
        return polygon;
    }
}

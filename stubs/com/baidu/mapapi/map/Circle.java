// Stand-in for the Baidu map SDK's Circle: keeps centre, radius in metres, fill and outline.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Circle fields only: its setters store values and redraw nothing, unlike the SDK's circle.
 */
public class Circle extends Overlay {
    LatLng center;
    int radius;
    int fillColor;
    Stroke stroke;

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }
}

// Stand-in for the Google Maps SDK's Circle: keeps centre, radius in metres, fill and outline.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Circle {
    private final GoogleMap map;
    private LatLng center;
    private double radius;
    /**
     * Fixed after creation: unlike the SDK's Circle, there are no setters for fill, outline colour
     * or width.
     */
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;

    /** Made by GoogleMap.addCircle. */
    public Circle(GoogleMap map, CircleOptions options) {
        this.map = map;
        center = options.getCenter();
        radius = options.getRadius();
        fillColor = options.getFillColor();
        strokeColor = options.getStrokeColor();
        strokeWidth = options.getStrokeWidth();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void remove() {
        map.removeShape(this);
    }
}

// Stand-in for the Baidu map SDK's Marker: keeps position, icon, rotation, title and anchor.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Marker fields only: its setters store values and redraw nothing, unlike the SDK's marker.
 */
public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float rotate;
    String title;
    float anchorX = 0.5f;
    float anchorY = 1f;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }
}

// Stand-in for the Baidu map SDK's Overlay: something drawn on a BaiduMap (marker, line, circle, polygon).
package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Overlay fields only; remove drops it from its map's overlay list, if it has a map, and marks it
 * removed.
 */
public abstract class Overlay {
    BaiduMap map;
    int zIndex;
    boolean visible = true;
    Bundle extraInfo;
    private boolean removed;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}

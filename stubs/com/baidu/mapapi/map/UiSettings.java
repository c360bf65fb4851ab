// Stand-in for the Baidu map SDK's UiSettings: keeps the gesture switches set on it.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean rotateGestures = true;
    private boolean overlookingGestures = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlookingGestures;
    }
}

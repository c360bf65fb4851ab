// Stand-in for the Google Maps SDK's VisibleRegion: the part of the map on screen (as a box; the stand-in has no tilt).
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}

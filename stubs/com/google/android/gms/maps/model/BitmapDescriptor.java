// Stand-in for the Google Maps SDK's BitmapDescriptor: a marker image (a resource id, a bitmap, or the default pin).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    // Stand-in getters: the drawable resource (0 for a bitmap or the default pin) and the bitmap (null unless made from one).
    public int getResourceId() {
        return resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

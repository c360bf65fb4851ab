// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker or info-window image (a resource id or a bitmap).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** Null for an image made from a resource: the stand-in keeps only its id. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    // Stand-in getter: the drawable resource the image came from, 0 when it came from a bitmap or view.
    public int getResourceId() {
        return resourceId;
    }
}

package com.ww.track.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Navigation to a point in the phone's map app.
 */
public class MapUtil {

    /**
     * mapType 1: the point is a Baidu (BD-09) one and goes to the Baidu map app; 0: a WGS-84 one
     * for Google Maps. Without such an app the point is offered to any map app as a geo address.
     */
    public static void openNav(Context context, double lat, double lng, String address, int mapType) {
        String name = address == null ? "" : address;
        Uri uri;
        if (mapType == 1) {
            uri = Uri.parse(String.format(Locale.US,
                    "baidumap://map/direction?destination=latlng:%f,%f|name:%s&coord_type=bd09ll&mode=driving",
                    lat, lng, Uri.encode(name)));
        } else {
            uri = Uri.parse(String.format(Locale.US, "google.navigation:q=%f,%f", lat, lng));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US,
                    "geo:%f,%f?q=%f,%f(%s)", lat, lng, lat, lng, Uri.encode(name))));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

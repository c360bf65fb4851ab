// Stand-in for the maker's com.wanway.google.map.SphericalUtil: headings, distances, offsets and interpolation on a spherical earth.
package com.wanway.google.map;

import com.google.android.gms.maps.model.LatLng;

public class SphericalUtil {
    static final double EARTH_RADIUS = 6371009;

    private SphericalUtil() {
    }

    /** Heading from one point to another, in degrees clockwise from north, -180..180. */
    public static double computeHeading(LatLng from, LatLng to) {
        double fromLat = Math.toRadians(from.latitude);
        double toLat = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double heading = Math.atan2(Math.sin(dLng) * Math.cos(toLat),
                Math.cos(fromLat) * Math.sin(toLat) - Math.sin(fromLat) * Math.cos(toLat) * Math.cos(dLng));
        double degrees = Math.toDegrees(heading);
        return degrees == 180 ? -180 : degrees;
    }

    /** The point the given distance in metres away along the given heading. */
    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        double d = distance / EARTH_RADIUS;
        double h = Math.toRadians(heading);
        double fromLat = Math.toRadians(from.latitude);
        double cosD = Math.cos(d);
        double sinD = Math.sin(d);
        double sinLat = Math.sin(fromLat);
        double cosLat = Math.cos(fromLat);
        double sinToLat = cosD * sinLat + sinD * cosLat * Math.cos(h);
        double dLng = Math.atan2(sinD * cosLat * Math.sin(h), cosD - sinLat * sinToLat);
        return new LatLng(Math.toDegrees(Math.asin(sinToLat)), from.longitude + Math.toDegrees(dLng));
    }

    /** The point the given fraction of the way along the great circle from one point to another. */
    public static LatLng interpolate(LatLng from, LatLng to, double fraction) {
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double toLat = Math.toRadians(to.latitude);
        double toLng = Math.toRadians(to.longitude);
        double angle = angleBetween(fromLat, fromLng, toLat, toLng);
        double sinAngle = Math.sin(angle);
        if (sinAngle < 1E-6) {
            double dLng = to.longitude - from.longitude;
            if (dLng > 180) {
                dLng -= 360;
            } else if (dLng < -180) {
                dLng += 360;
            }
            return new LatLng(from.latitude + fraction * (to.latitude - from.latitude), from.longitude + fraction * dLng);
        }
        double a = Math.sin((1 - fraction) * angle) / sinAngle;
        double b = Math.sin(fraction * angle) / sinAngle;
        double x = a * Math.cos(fromLat) * Math.cos(fromLng) + b * Math.cos(toLat) * Math.cos(toLng);
        double y = a * Math.cos(fromLat) * Math.sin(fromLng) + b * Math.cos(toLat) * Math.sin(toLng);
        double z = a * Math.sin(fromLat) + b * Math.sin(toLat);
        return new LatLng(Math.toDegrees(Math.atan2(z, Math.sqrt(x * x + y * y))), Math.toDegrees(Math.atan2(y, x)));
    }

    /** Great-circle distance in metres. */
    public static double computeDistanceBetween(LatLng from, LatLng to) {
        return angleBetween(Math.toRadians(from.latitude), Math.toRadians(from.longitude),
                Math.toRadians(to.latitude), Math.toRadians(to.longitude)) * EARTH_RADIUS;
    }

    // Central angle in radians (haversine).
    private static double angleBetween(double lat1, double lng1, double lat2, double lng2) {
        double sinLat = Math.sin((lat1 - lat2) / 2);
        double sinLng = Math.sin((lng1 - lng2) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}

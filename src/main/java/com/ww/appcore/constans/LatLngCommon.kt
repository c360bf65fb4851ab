/*
 * Holds one coordinate pair twice, as lat/lng and as latitude/longitude, with each constructor
 * setting both copies together; isNullLocation and toString read only lat and lng.
 */
package com.ww.appcore.constans

open class LatLngCommon {

    @JvmField
    var latitude: Double = 0.0
    @JvmField
    var longitude: Double = 0.0
    @JvmField
    var lat: Double = 0.0
    @JvmField
    var lng: Double = 0.0

    constructor(lat: Double?, lng: Double?) {
        if (lat != null) {
            this.lat = lat
            this.latitude = lat
        }
        if (lng != null) {
            this.lng = lng
            this.longitude = lng
        }
    }

    /**
     * A parse failure is caught and printed, leaving fields at 0.0; if lat parses but lng does
     * not, lat is kept and only lng stays 0.0.
     */
    constructor(lat: String?, lng: String?) {
        try {
            if (lat != null) {
                this.lat = lat.toDouble()

                this.latitude = lat.toDouble()
            }
            if (lng != null) {
                this.lng = lng.toDouble()
                this.longitude = lng.toDouble()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isNullLocation(): Boolean {
        // True when either value is 0.0 or Double.MIN_VALUE, so (0.0, 116.4) counts as no
        // location.
        return !(lat != 0.0 && lng != 0.0 && lat != Double.MIN_VALUE && lng != Double.MIN_VALUE)
    }

    override fun toString(): String {
        return "LatLngCommon(lat=$lat, lng=$lng)"
    }


}

/*
 * Stand-in for Google Play services' LatLng, which no registry serves as a jar: a point on the
 * map, in degrees.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Latitude and longitude are stored exactly as given. Google Play services' LatLng instead
        // clamps latitude to -90..90 and wraps longitude into -180..180.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

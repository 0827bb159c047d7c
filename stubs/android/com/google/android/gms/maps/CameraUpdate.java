/*
 * Stand-in for Google Play services' CameraUpdate, which no registry serves as a jar: a move of
 * the map's camera, to a target (or none, keeping the current one) and a zoom level.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

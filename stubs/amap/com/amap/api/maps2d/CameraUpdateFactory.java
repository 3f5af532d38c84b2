// Part of the AMap stand-in (stubs/amap): the served 2D map SDK downloads its tiles and checks its
// key on the AMap servers, which tests must not reach. Builds camera moves.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}

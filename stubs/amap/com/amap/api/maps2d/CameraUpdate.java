// Part of the AMap stand-in (stubs/amap): the served 2D map SDK downloads its tiles and checks its
// key on the AMap servers, which tests must not reach. Where the camera goes: a centre and a zoom.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

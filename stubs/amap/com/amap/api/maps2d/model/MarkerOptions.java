// Part of the AMap stand-in (stubs/amap): the served 2D map SDK downloads its tiles and checks its
// key on the AMap servers, which tests must not reach. What a marker is made with.
package com.amap.api.maps2d.model;

public final class MarkerOptions {
    private String title;

    /** The stand-in draws no markers, so it keeps no position. */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }
}

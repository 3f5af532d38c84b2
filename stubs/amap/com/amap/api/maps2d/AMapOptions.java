// Part of the AMap stand-in (stubs/amap): the served 2D map SDK downloads its tiles and checks its
// key on the AMap servers, which tests must not reach. The options a map view is made with; the
// stand-in's view draws no map, so they change nothing in it.
package com.amap.api.maps2d;

public class AMapOptions {

    public AMapOptions mapType(int mapType) {
        return this;
    }

    public AMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public AMapOptions scrollGesturesEnabled(boolean enabled) {
        return this;
    }

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }

    public AMapOptions zoomGesturesEnabled(boolean enabled) {
        return this;
    }
}

// Part of the AMap stand-in (stubs/amap): the served 2D map SDK downloads its tiles and checks its
// key on the AMap servers, which tests must not reach. The map's camera and markers; each change is
// shown on its MapView.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera;
    private Marker infoWindow;

    AMap(MapView view) {
        this.view = view;
    }

    /** The own position comes from the location stand-in (LocationManagerProxy), not from the map. */
    public final void setMyLocationEnabled(boolean enabled) {
    }

    public final void clear() {
        markers.clear();
        infoWindow = null;
        refresh();
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update;
        refresh();
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        return marker;
    }

    /** Called by Marker.showInfoWindow. */
    public void showInfoWindow(Marker marker) {
        infoWindow = marker;
        refresh();
    }

    private void refresh() {
        StringBuilder description = new StringBuilder();
        if (camera != null) {
            description.append(camera.target.latitude).append(", ").append(camera.target.longitude).append(" @").append(camera.zoom);
        }
        if (infoWindow != null && infoWindow.getTitle() != null) {
            description.append('\n').append(infoWindow.getTitle());
        }
        view.show(description);
    }
}

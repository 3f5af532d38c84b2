/*
 * Shows the selected place on a Google map and does no location tracking. The map arrives
 * asynchronously: onCreateView requests it with getMapAsync, and until onMapReady stores it,
 * locate() draws nothing. onMapReady therefore redraws whatever place was chosen in the meantime.
 * Each lifecycle callback is forwarded to the MapView.
 */
package com.belreria.android.chat.sender.location;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;
import com.dorviren.core.concurrent.UMSPromise;

import java.util.List;

public class GoogleMapFragment extends AbstractMapFragment implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; locate() checks it before drawing.
     */
    private GoogleMap map;

    private MapView mapView;

    /**
     * Accepts any LocationChangeListener, unlike the AMap factory, which takes the activity type.
     */
    public static GoogleMapFragment newInstance(LocationChangeListener locationSenderActivity) {
        GoogleMapFragment fragment = new GoogleMapFragment();
        fragment.setLocationChangeListener(locationSenderActivity);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleMapOptions options = new GoogleMapOptions();
        options.compassEnabled(true);
        options.mapToolbarEnabled(true);
        options.mapType(1);
        options.rotateGesturesEnabled(true);
        options.scrollGesturesEnabled(true);
        options.tiltGesturesEnabled(true);
        options.zoomControlsEnabled(true);
        options.zoomGesturesEnabled(true);
        mapView = new MapView(getActivity(), options);
        // Forwarded with the saved state before the map is requested on the next line.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return mapView;
    }

    /**
     * Passing currentPoi back through locate(Poi) leaves it unchanged and redraws it now that map
     * is set; if no place exists yet, nothing is drawn.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        locate(currentPoi);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    UMSPromise<List<Poi>> searchPoi(Context context, String key, int range, int page, int count) {
        return null;
    }

    /**
     * Unlike the AMap variant, this runs on the calling thread and does not move the camera. Each
     * call clears earlier markers before adding one for the current place.
     */
    @Override
    public void locate() {
        if (map != null && currentPoi != null) {
            map.clear();
            LatLng latLng = new LatLng(currentPoi.getLatitude(), currentPoi.getLongitude());
            Marker marker = map.addMarker(
                    new MarkerOptions()
                            .position(latLng)
                            .title(currentPoi.getTitle())
            );
            marker.showInfoWindow();
        }
    }
}

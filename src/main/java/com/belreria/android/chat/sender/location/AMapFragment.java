/*
 * Shows the device's position on an AMap map and finds nearby places around it. Location updates
 * start in onActivityCreated. They stop on the first error-free fix, on pause, or when a 12-second
 * timer fires. That fix becomes currentPoi, is drawn by locate(), and bounds a place search whose
 * results reach the listener through notifyLocationChange. The MapView is built in onCreateView
 * and needs each lifecycle call forwarded to it here.
 */
package com.belreria.android.chat.sender.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorviren.core.concurrent.UMSDefaultPromise;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSPromise;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements Runnable so the fragment itself can be posted to handler as the locating timeout.
 */
public class AMapFragment extends AbstractMapFragment implements AMapLocationListener, Runnable {

    /**
     * Null whenever location updates are off.
     */
    private LocationManagerProxy locationManager;

    private MapView mapView;

    public static AMapFragment newInstance(LocationSenderActivity locationSenderActivity) {
        AMapFragment fragment = new AMapFragment();
        fragment.setLocationChangeListener(locationSenderActivity);
        return fragment;
    }

    /**
     * Assigned in onCreateView; locate() draws nothing until it is set.
     */
    AMap map;

    private Handler handler = new Handler();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        locationManager = LocationManagerProxy.getInstance(getActivity());
        // Updates are requested only here, not in onResume, so once onPause stops them they stay
        // off for the life of the fragment.
        locationManager.requestLocationData("lbs", 2000, 10, this);
        // stop locating if no fix arrives in time
        handler.postDelayed(this, 12 * 1000);
    }

    /**
     * The timeout, onPause and the first fix can each call this. The posted timeout is not removed
     * when a fix arrives, so it may later run with a null proxy; the null check turns that call
     * into just reassigning null.
     */
    private void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AMapOptions options = new AMapOptions();
        options.compassEnabled(true);
        options.mapType(1);
        options.scrollGesturesEnabled(true);
        options.zoomControlsEnabled(true);
        options.zoomGesturesEnabled(true);
        mapView = new MapView(getActivity(), options);
        map = mapView.getMap();
        map.setMyLocationEnabled(true);
        mapView.onCreate(savedInstanceState);
        // Draws only if currentPoi was already set before the view existed; on a first start
        // nothing appears until a fix arrives.
        locate();
        return mapView;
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
        stopLocation();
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
        final UMSDefaultPromise<List<Poi>> promise = UMSDefaultPromise.timeoutPromise(10, TimeUnit.SECONDS);
        // A null key searches with an empty keyword plus the fixed category code. Any non-null
        // key, even an empty one, searches by keyword with no category, e.g. key "cafe" gives
        // ("cafe", null).
        final PoiSearch.Query query = new PoiSearch.Query(key == null ? "" : key, key == null ? "190000" : null);
        query.setPageSize(count);
        query.setPageNum(page);
        PoiSearch poiSearch = new PoiSearch(context, query);
        // The bound is a 1000 radius around currentPoi whatever range is passed; with no current
        // place the search has no bound.
        if (currentPoi != null)
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentPoi.getLatitude(), currentPoi.getLongitude()), 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Only rCode 0 with a result for this same query resolves; every other outcome
                // rejects with the code in the message.
                if (rCode == 0) {
                    if (poiResult != null && poiResult.getQuery() != null
                            && poiResult.getQuery().equals(query)) {// 是否是同一条
                        ArrayList<PoiItem> pois = poiResult.getPois();
                        List<Poi> poiList = new ArrayList<>();
                        for (PoiItem poi : pois) {
                            // E.g. province P, city C, area A and snippet S give "P,C,A,S".
                            String address = String.format("%s,%s,%s,%s", poi.getProvinceName(), poi.getCityName(), poi.getAdName(), poi.getSnippet());
                            poiList.add(new Poi(poi.getTitle(), address, poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude(), poi.getDistance()));
                        }
                        promise.resolve(poiList);
                        return;
                    }
                }
                promise.reject(new RuntimeException("search failed : " + rCode));
            }

            @Override
            public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {

            }
        });// 设置查询结果监听，
        poiSearch.searchPOIAsyn();// 异步查询
        return promise;
    }

    @Override
    public void locate() {
        // Nothing happens when the map or a place is missing, or when the fragment is detached
        // from its activity.
        if (map != null && currentPoi != null) {
            if (getActivity() != null) {
                // Redraws on the UI thread so any caller's thread works; currentPoi is read when
                // the runnable runs, not when it is posted.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first leaves a single marker, so the new place replaces the old
                        // one.
                        map.clear();
                        LatLng latLng = new LatLng(currentPoi.getLatitude(), currentPoi.getLongitude());
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                        com.amap.api.maps2d.model.Marker marker = map.addMarker(
                                new MarkerOptions()
                                        .position(latLng)
                                        .title(currentPoi.getTitle())
                        );
                        marker.showInfoWindow();
                    }
                });
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The first error-free fix stops further updates, so only one fix is ever handled.
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            stopLocation();
            Bundle locBundle = aMapLocation.getExtras();
            String desc = null;
            String address = "";
            // For province P, city C and district D the address reads "P C D".
            address += aMapLocation.getProvince() + " ";
            address += aMapLocation.getCity() + " ";
            address += aMapLocation.getDistrict();
            if (locBundle != null) {
                // desc stays null when the fix has no extras, and the place then has a null title.
                desc = locBundle.getString("desc");
            }
            // Sets currentPoi before searching, so the search below is bounded around this fix;
            // distance is 0 for the device's own place.
            locate(new Poi(desc, address, aMapLocation.getLatitude(), aMapLocation.getLongitude(), 0));
            // An empty, non-null key means a keyword search, not the category search, for the
            // first page of ten. Only a resolved search reaches the listener, which gets the
            // places with currentPoi appended.
            searchPoi(getActivity(), "", 1000, 0, 10).done(new UMSDoneCallback<List<Poi>>() {
                @Override
                public void onDone(List<Poi> result) {
                    notifyLocationChange(result);
                }
            });
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void run() {
        stopLocation();
    }
}

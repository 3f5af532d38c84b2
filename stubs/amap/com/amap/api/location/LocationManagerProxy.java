// Part of the AMap stand-in (stubs/amap): the old (v1.x) location SDK is not served and can't
// locate under Robolectric. It reports the first "location" row of amap-places.csv as the device's
// position, on the main thread, at once and then every minTime ms until the listener is removed.
package com.amap.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.standin.PlaceData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Request> requests = new ArrayList<>();

    private LocationManagerProxy(Context context) {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        Request request = new Request(provider, Math.max(minTime, 1000), listener);
        requests.add(request);
        handler.post(request);
    }

    public void removeUpdates(AMapLocationListener listener) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request request = requests.get(i);
            if (request.listener == listener) {
                handler.removeCallbacks(request);
                requests.remove(i);
            }
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        requests.clear();
    }

    /**
     * The device's position from the data file, or null when the file has no "location" row.
     */
    static AMapLocation readLocation(String provider) throws IOException {
        List<PlaceData> places = PlaceData.read("location");
        if (places.isEmpty()) {
            return null;
        }
        PlaceData place = places.get(0);
        AMapLocation location = new AMapLocation(provider);
        location.setLatitude(place.latitude);
        location.setLongitude(place.longitude);
        location.setTime(System.currentTimeMillis());
        location.setProvince(place.province);
        location.setCity(place.city);
        location.setDistrict(place.district);
        Bundle extras = new Bundle();
        extras.putString("desc", place.title);
        location.setExtras(extras);
        return location;
    }

    private class Request implements Runnable {
        final String provider;
        final long interval;
        final AMapLocationListener listener;

        Request(String provider, long interval, AMapLocationListener listener) {
            this.provider = provider;
            this.interval = interval;
            this.listener = listener;
        }

        @Override
        public void run() {
            AMapLocation location;
            try {
                location = readLocation(provider);
            } catch (IOException e) {
                location = null;
            }
            // Scheduled before the call, which may remove this request.
            handler.postDelayed(this, interval);
            if (location != null) {
                listener.onLocationChanged(location);
            }
        }
    }
}

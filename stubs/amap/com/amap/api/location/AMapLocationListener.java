// Part of the AMap stand-in (stubs/amap): the old (v1.x) location SDK is not served. Receives the
// fixes LocationManagerProxy reports.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}

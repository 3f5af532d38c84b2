// Part of the AMap stand-in (stubs/amap): the old search SDK is not served. The detail of one place,
// as the listener's detail callback takes it; the stand-in never looks details up.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {
    public PoiItemDetail(LatLonPoint latLonPoint, String title, String snippet) {
        super(latLonPoint, title, snippet);
    }
}

// Part of the AMap stand-in (stubs/amap): the old (v1.x) location SDK is not served. A fix with the
// administrative address parts; its extras carry "desc", the place's description.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String province;
    private String city;
    private String district;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /** The fix's error; its code is 0, as the stand-in reports only fixes that it could read. */
    public AMapLocException getAMapException() {
        return new AMapLocException();
    }

    public static class AMapLocException {
        public int getErrorCode() {
            return 0;
        }
    }
}

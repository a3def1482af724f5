// Stand-in for com.amap.api.location.AMapLocation (AMap location SDK, which needs an API key and its own hosts).
package com.amap.api.location;

import android.location.Location;

/** A location with an error code (0, or 12: no location permission, 13: no known location) and its address parts ("" when unknown). */
public class AMapLocation extends Location {
    int errorCode;
    String province = "";
    String city = "";
    String district = "";

    AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}

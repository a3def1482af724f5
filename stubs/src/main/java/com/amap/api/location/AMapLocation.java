// Stand-in for com.amap.api.location.AMapLocation (AMap location SDK): the served SDK needs an API key and its
// own internet hosts, so it never answers here. A Location plus an error code/info and the address parts.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** The app has neither ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** No provider knows a location. */
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String district = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /** Never null: "" when unknown. */
    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province == null ? "" : province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city == null ? "" : city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district == null ? "" : district;
    }
}

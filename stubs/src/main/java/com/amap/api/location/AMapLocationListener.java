// Stand-in for com.amap.api.location.AMapLocationListener (AMap location SDK, which needs an API key and its own hosts).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

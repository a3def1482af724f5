// Stand-in for com.amap.api.location.AMapLocationListener (AMap location SDK): the served SDK needs an API key
// and its own internet hosts, so it never answers here. Receives the result of AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

/*
 * Gets one location from the AMap SDK per call: each call makes its own client, starts it, and
 * destroys it in the first callback before passing the result on.
 */
package com.evterio.base.manager.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

/**
 * 高德单次定位
 */
public class LocationManager {

    /** A location, whatever its error code, goes to onLocationSuccess; none to onLocationFail. */
    public static void getGDLocationInfo(Context context, GdLocationInfoListener listener) {
        AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(location -> {
            client.onDestroy();
            if (location != null) {
                listener.onLocationSuccess(location);
            } else {
                listener.onLocationFail(-1);
            }
        });
        client.startLocation();
    }
}

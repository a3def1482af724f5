package com.evterio.base.manager.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

/**
 * 高德单次定位
 */
public class LocationManager {

    /**
     * Locates once and hands the result to the listener on the main thread: a location (whatever
     * its error code) goes to onLocationSuccess, no location at all to onLocationFail(-1).
     */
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

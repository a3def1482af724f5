// Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK, which needs an API key and its own hosts).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * startLocation() gives one result, found on a background thread and handed to the listener on the main thread
 * (unless onDestroy() came first): the newest last known location of Android's LocationManager, with
 * province/city/district from Geocoder.
 */
public class AMapLocationClient {
    private final Context context;
    private volatile AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * One result per call, taken from the newest last known location; the AMap client by default
     * keeps locating at an interval until stopped.
     */
    public void startLocation() {
        new Thread(() -> {
            AMapLocation result = locate();
            new Handler(Looper.getMainLooper()).post(() -> {
                AMapLocationListener l = listener;
                if (l != null) l.onLocationChanged(result);
            });
        }).start();
    }

    /**
     * Only drops the listener so a pending result is not delivered; the AMap client also stops
     * locating and frees its resources.
     */
    public void onDestroy() {
        listener = null;
    }

    private AMapLocation locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return error(12);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
        }
        if (best == null) return error(13);
        AMapLocation location = new AMapLocation(best);
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                location.province = orEmpty(address.getAdminArea());
                location.city = orEmpty(address.getLocality());
                location.district = orEmpty(address.getSubLocality());
            }
        } catch (IOException e) {
            // no address parts
        }
        return location;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation error(int code) {
        AMapLocation location = new AMapLocation(new Location(""));
        location.errorCode = code;
        return location;
    }
}

// Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK): the served SDK needs an API key
// and its own internet hosts, so it never answers here. Each startLocation() gives ONE result: the newest last
// known location of Android's LocationManager (any enabled provider), with province/city/district from
// android.location.Geocoder (admin area, locality, sub-locality). Error 12 without a location permission,
// 13 when no location is known, 0 on success. Work runs on a background thread; the listener is called on the
// main thread unless stopLocation()/onDestroy() came first.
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

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile AMapLocationListener listener;
    private volatile int request;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final int id = ++request;
        new Thread(() -> {
            final AMapLocation result = locate();
            mainHandler.post(() -> {
                AMapLocationListener l = listener;
                if (id == request && l != null) {
                    l.onLocationChanged(result);
                }
            });
        }, "AMapLocationClient").start();
    }

    /** Drops the result of a startLocation() that has not answered yet. */
    public void stopLocation() {
        request++;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                }
            }
        } catch (SecurityException e) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (best == null) {
            return error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，没有可用的位置");
        }
        AMapLocation location = new AMapLocation(best);
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    location.setProvince(address.getAdminArea());
                    location.setCity(address.getLocality());
                    location.setDistrict(address.getSubLocality());
                }
            } catch (Exception e) {
                // the location stays, without address parts
            }
        }
        return location;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}

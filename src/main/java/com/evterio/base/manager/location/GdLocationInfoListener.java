package com.evterio.base.manager.location;

import com.amap.api.location.AMapLocation;

/**
 * 高德定位结果回调，location 自带 errorCode（0 成功，12 缺少定位权限）
 */
public interface GdLocationInfoListener {
    void onLocationSuccess(AMapLocation location);

    void onLocationFail(int code);
}

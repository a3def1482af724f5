package com.evterio.base.business;

import com.evterio.base.onair.OnAirConsts;

/**
 * Content-server URLs shared by the modules.
 */
public class CommonApi {

    public static String queryPvUvNumBatch() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryPvUvNumBatch" + OnAirConsts.faBuAppCode();
    }
}

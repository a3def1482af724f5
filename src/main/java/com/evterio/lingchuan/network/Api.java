/*
 * Each method builds a URL by joining OnAirConsts.publicUrl(), a fixed path and
 * OnAirConsts.faBuAppCode(). The URL is recomputed on every call.
 */
package com.evterio.lingchuan.network;

import com.evterio.base.onair.OnAirConsts;

/**
 * 启动与首页的接口地址
 */
public class Api {

    //全局配置（主色、欢迎页、logo、分享...）
    public static String queryConfig() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryConfig" + OnAirConsts.faBuAppCode();
    }

    //底部菜单栏
    public static String queryMenusBaseInfoByProductId() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryMenusBaseInfoByProductId" + OnAirConsts.faBuAppCode();
    }
}

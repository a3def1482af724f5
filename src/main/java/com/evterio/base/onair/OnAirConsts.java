package com.evterio.base.onair;

import android.content.Context;
import android.text.TextUtils;

import com.evterio.lingchuan.R;

/**
 * The content server's hosts and the ids that every request carries. The host is one setting, read at
 * start: the system property onair.host, else the string resource onair_host. It must end in "/".
 */
public class OnAirConsts {
    public static String COMPANY_ID = "lc_company";
    public static String PRODUCT_ID = "lc_product";
    public static String COMPANY_NAME = "灵川融媒";
    public static String UGC_USER_ID = "lc_ugc";
    public static String defaultHeadUrl = "";
    public static String COMMENT_HOST;
    private static String host;

    public static void init(Context context) {
        host = System.getProperty("onair.host");
        if (TextUtils.isEmpty(host)) {
            host = context.getString(R.string.onair_host);
        }
        COMMENT_HOST = host;
        defaultHeadUrl = host + "static/default_head.png";
    }

    public static String publicUrl() {
        return host;
    }

    public static String faBuAppCode() {
        return faBuAppCode(COMPANY_ID, PRODUCT_ID);
    }

    public static String faBuAppCode(String companyId, String productId) {
        return "?companyId=" + companyId + "&productId=" + productId;
    }
}

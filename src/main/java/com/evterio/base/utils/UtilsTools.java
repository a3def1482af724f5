package com.evterio.base.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UtilsTools {

    /**
     * The value that follows key (written with its "=", e.g. "_id=") in the url's query, decoded;
     * "" when the url has no such parameter.
     */
    public static String decodeUrlInfo(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }
        int start = url.indexOf(key);
        while (start > 0 && "?&".indexOf(url.charAt(start - 1)) < 0) {
            start = url.indexOf(key, start + 1);
        }
        if (start < 0) {
            return "";
        }
        start += key.length();
        int end = url.indexOf('&', start);
        return Uri.decode(end < 0 ? url.substring(start) : url.substring(start, end));
    }
}

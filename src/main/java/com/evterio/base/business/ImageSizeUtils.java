package com.evterio.base.business;

import android.text.TextUtils;

/**
 * Asks the image host for a smaller copy: size 1 is 200px wide, 2 is 400px, anything else 800px.
 */
public class ImageSizeUtils {

    public static String getLoadedImageSize(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int width = size == 1 ? 200 : size == 2 ? 400 : 800;
        return url + (url.contains("?") ? "&" : "?") + "w=" + width;
    }
}

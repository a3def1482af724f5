package com.evterio.base.utils;

import java.util.Locale;

public class UrlUtils {

    /** True when the url's path ends in .gif, query and fragment aside. */
    public static boolean isGif(String url) {
        if (url == null) {
            return false;
        }
        String path = url.split("[?#]", 2)[0];
        return path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }
}

/*
 * Logs at error level; String.valueOf turns a null message into the text "null".
 */
package com.evterio.base.utils;

import android.util.Log;

public class YSLoggerUtil {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}

/*
 * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating (14dp at density 2.75
 * gives 38.5 + 0.5, so 39), and reads the screen width in pixels.
 */
package com.evterio.base.utils;

import android.content.Context;
import android.content.res.Resources;

public class DPUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

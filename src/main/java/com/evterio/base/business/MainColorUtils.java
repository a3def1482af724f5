package com.evterio.base.business;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.lingchuan.R;

/**
 * The app's main colour: the one the global config gave (stored under APP_MAIN_COLOR_KEY), else the
 * bundled main colour.
 */
public class MainColorUtils {

    public static int getMainColor(Context context) {
        String color = SpManager.getInstance().get("APP_MAIN_COLOR_KEY", "");
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                // not a colour: the bundled one below
            }
        }
        return ContextCompat.getColor(context, R.color.main_color);
    }
}
